/*
 * Toggles the sending player's firefighter duty: it asks FirefighterService whether the player is
 * in service, then removes or adds them, ignoring any arguments.
 */
package nats.firefighter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FirefighterServiceCommand implements CommandExecutor {

    private FirefighterService firefighterService;

    public FirefighterServiceCommand(FirefighterService firefighterService) {
        this.firefighterService = firefighterService;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Este comando solo se puede ejecutar desde el juego.");
            // Returning true even for a refused sender keeps the server from also showing the
            // command's usage text.
            return true;
        }

        Player player = (Player) sender;

        if (firefighterService.isInService(player)) {
            firefighterService.removeFirefighter(player);
        } else {
            firefighterService.addFirefighter(player);
        }
        return true;
    }
}
