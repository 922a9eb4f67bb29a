/*
 * Turns the two-point selection a player made with the selection stick into a named region and
 * saves it. The pending selection is kept in RegionManager under the player's own name. The
 * command checks permission, argument count, that both points are set and that the name is free,
 * then moves the selection to the new name.
 */
package nats.firefighter;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SaveRegionCommand implements CommandExecutor {

    private RegionManager regionManager;
    private FireFighter fireFighterPlugin;

    public SaveRegionCommand(RegionManager regionManager, FireFighter fireFighterPlugin) {
        this.regionManager = regionManager;
        this.fireFighterPlugin = fireFighterPlugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Este comando solo se puede ejecutar desde el juego.");
            return true;
        }

        Player player = (Player) sender;

        if (!player.hasPermission("firefight.saveregion")) {
            String message = fireFighterPlugin.getMessage("no_permission");
            player.sendMessage(message);
            return true;
        }

        if (args.length != 1) {
            String message = fireFighterPlugin.getMessage("invalid_usage_saveregion");
            player.sendMessage(message);
            return true;
        }

        String name = args[0];
        // Pending selections are keyed by player name, as SelectCommand stores them.
        Location[] selection = regionManager.getRegion(player.getName());

        // A player who set only point 1 is told there is no pending selection.
        if (selection == null || selection[0] == null || selection[1] == null) {
            String message = fireFighterPlugin.getMessage("no_pending_selection");
            player.sendMessage(message);
            return true;
        }

        // An existing region with that name is never overwritten.
        if (regionManager.getRegion(name) != null) {
            String message = fireFighterPlugin.getMessage("region_already_exists");
            message = message.replace("{region}", name);
            player.sendMessage(message);
            return true;
        }

        // Adding under the new name before removing the player-name entry keeps the same corner
        // array registered throughout.
        regionManager.addRegion(name, selection);
        regionManager.removeRegion(player.getName());

        String message = fireFighterPlugin.getMessage("region_saved");
        message = message.replace("{region}", name);
        player.sendMessage(message);

        regionManager.saveRegions(); // Guarda la región en el archivo YAML

        return true;
    }
}
