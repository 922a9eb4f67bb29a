/*
 * Handles a command that lists the names of all stored regions to the player who runs it. Checks
 * run in order: the sender must be a player, must hold firefight.viewregions, and the region map
 * must not be empty; each failure sends one message and stops.
 */
package nats.firefighter;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RegionViewer implements CommandExecutor {

    private RegionManager regionManager;
    private FireFighter fireFighterPlugin;

    public RegionViewer(RegionManager regionManager, FireFighter fireFighterPlugin) {
        this.regionManager = regionManager;
        this.fireFighterPlugin = fireFighterPlugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Este comando solo se puede ejecutar desde el juego.");
            // Returning true on every path keeps Bukkit from printing the command's usage text.
            return true;
        }

        Player player = (Player) sender;
        Map<String, Location[]> regions = regionManager.getRegions();

        if (!player.hasPermission("firefight.viewregions")) {
            String message = fireFighterPlugin.getMessage("no_permission");
            player.sendMessage(message);
            return true;
        }

        if (regions.isEmpty()) {
            String message = fireFighterPlugin.getMessage("no_regions_created");
            player.sendMessage(message);
            return true;
        }

        String message = fireFighterPlugin.getMessage("region_list_header");
        player.sendMessage(message);
        // One message per region name, built from the region_list_item template with {region}
        // replaced; order follows the map's key iteration.
        for (String regionName : regions.keySet()) {
            message = fireFighterPlugin.getMessage("region_list_item");
            message = message.replace("{region}", regionName);
            player.sendMessage(message);
        }

        return true;
    }
}
