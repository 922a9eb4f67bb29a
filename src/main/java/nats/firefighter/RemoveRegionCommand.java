/*
 * Deletes one named region on command and saves the change. The sender must be a player with
 * firefight.removeregion who gives exactly one argument naming an existing region. Each failed
 * check sends its own message and stops.
 */
package nats.firefighter;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemoveRegionCommand implements CommandExecutor {

    private RegionManager regionManager;
    private FireFighter fireFighterPlugin;

    public RemoveRegionCommand(RegionManager regionManager, FireFighter fireFighterPlugin) {
        this.regionManager = regionManager;
        this.fireFighterPlugin = fireFighterPlugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Este comando solo se puede ejecutar desde el juego.");
            return true;
        }

        Player player = (Player) sender;

        if (!player.hasPermission("firefight.removeregion")) {
            String message = fireFighterPlugin.getMessage("no_permission");
            player.sendMessage(message);
            return true;
        }

        // Exactly one word is accepted: no name, or two or more words, gets the usage message.
        if (args.length != 1) {
            String message = fireFighterPlugin.getMessage("invalid_usage_region_removed");
            player.sendMessage(message);
            return true;
        }

        String regionName = args[0];

        // The lookup is an exact key match, so the name's case must match.
        if (!regionManager.getRegions().containsKey(regionName)) {
            String message = fireFighterPlugin.getMessage("region_not_found_region_removed");
            player.sendMessage(message);
            return true;
        }

        // saveRegions runs right after removal so the saved regions match; the confirmation is
        // sent only after both.
        regionManager.removeRegion(regionName);
        regionManager.saveRegions();

        String message = fireFighterPlugin.getMessage("region_removed");
        message = message.replace("{region}", regionName);
        player.sendMessage(message);
        return true;
    }
}
