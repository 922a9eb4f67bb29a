/*
 * Keeps the set of players currently in firefighter service and sends each player the localized
 * message when they join or leave. Other classes check membership with isInService and read the
 * live set through getFirefighters.
 */
package nats.firefighter;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class FirefighterService {
    private Set<Player> firefighters;
    private FireFighter fireFighterPlugin;

    public FirefighterService(FireFighter fireFighterPlugin) {
        this.firefighters = new HashSet<>();
        this.fireFighterPlugin = fireFighterPlugin;
    }

    public boolean isInService(Player player) {
        return firefighters.contains(player);
    }

    public void addFirefighter(Player player) {
        firefighters.add(player);
        String message = fireFighterPlugin.getMessage("join_service");
        player.sendMessage(message);
    }

    public void removeFirefighter(Player player) {
        firefighters.remove(player);
        String message = fireFighterPlugin.getMessage("leave_service");
        player.sendMessage(message);
    }

    /**
     * Returns the backing set itself, so changes made through it change the service.
     */
    public Set<Player> getFirefighters() {
        return firefighters;
    }
}
