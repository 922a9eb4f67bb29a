/*
 * Lets a player mark two corner points with a named stick to build a region selection. The command
 * gives the stick and stores an empty two-slot array under the player's name. Block clicks with
 * that stick go to handleClick, which writes into that same array: left click sets point 1 and
 * right click sets point 2. selectingPlayers holds the players still picking points, and a player
 * leaves it once point 2 is set.
 */
package nats.firefighter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class SelectCommand implements CommandExecutor, Listener {
    private RegionManager regionManager;
    private Plugin plugin;
    private FireFighter fireFighterPlugin;
    /**
     * Decides in handleClick whether a click sets a point or restarts the selection.
     */
    private Set<String> selectingPlayers;
    private Map<String, Boolean> initialSelection;

    public SelectCommand(Plugin plugin, RegionManager regionManager, FireFighter fireFighterPlugin) {
        this.plugin = plugin;
        this.regionManager = regionManager;
        this.fireFighterPlugin = fireFighterPlugin;
        this.selectingPlayers = new HashSet<>();
        this.initialSelection = new HashMap<>();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Este comando solo se puede ejecutar desde el juego.");
            return true;
        }

        Player player = (Player) sender;
        String playerName = player.getName();

        // Any earlier pending selection and selecting state are dropped first, so the command
        // always starts from an empty pair.
        regionManager.removeRegion(playerName);
        selectingPlayers.remove(playerName);
        initialSelection.remove(playerName);

        Location[] selection = new Location[2];
        // The array is stored by reference, so handleClick's writes to it are what
        // SaveRegionCommand later reads.
        regionManager.addRegion(playerName, selection);

        ItemStack stick = new ItemStack(Material.STICK);
        ItemMeta meta = stick.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + "Selection stick");
        stick.setItemMeta(meta);
        player.getInventory().addItem(stick);

        selectingPlayers.add(playerName);
        initialSelection.put(playerName, true);
        String message = fireFighterPlugin.getMessage("start_selection");
        player.sendMessage(message);

        return true;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        // The stick is recognised only by its material and its exact gold display name.
        if (item != null && item.getType() == Material.STICK && item.hasItemMeta() && item.getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Selection stick")) {
            if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
                // Cancelling keeps the click from breaking or using the block.
                event.setCancelled(true);
                Location[] selection = regionManager.getRegion(player.getName());
                handleClick(player, selection, true);
            } else if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                event.setCancelled(true);
                Location[] selection = regionManager.getRegion(player.getName());
                handleClick(player, selection, false);
            }
        }
    }

    public void handleClick(Player player, Location[] selection, boolean isLeftClick) {
        if (!selectingPlayers.contains(player.getName())) {
            if (isLeftClick) {
                // A fresh array replaces the stored one, but this click sets no point.
                regionManager.addRegion(player.getName(), new Location[2]);
                selectingPlayers.add(player.getName());
                initialSelection.put(player.getName(), false);
                String message = fireFighterPlugin.getMessage("restart_selection");
                player.sendMessage(message);
            }
            return;
        }

        // The point is the first non-air block within 5 blocks along the line of sight, not
        // necessarily the clicked face.
        Block targetBlock = player.getTargetBlock(null, 5);
        Location loc = targetBlock.getLocation();

        if (isLeftClick) {
            // Left click may be repeated, and each one overwrites point 1.
            selection[0] = loc;
            // The template gets the point number as an int and x, y, z as doubles, so its
            // specifiers must suit those types or String.format throws.
            String message = String.format(fireFighterPlugin.getMessage("point_selected"), 1, loc.getX(), loc.getY(), loc.getZ());
            player.sendMessage(message);
        } else {
            if (selection[0] != null) {
                selection[1] = loc;
                String message = String.format(fireFighterPlugin.getMessage("point_selected"), 2, loc.getX(), loc.getY(), loc.getZ());
                player.sendMessage(message);
                // After point 2, right clicks are ignored and a left click starts a new empty
                // selection.
                selectingPlayers.remove(player.getName());
            } else {
                // A right click before point 1 only sends the restart message; the player stays
                // selecting and no point changes.
                selectingPlayers.add(player.getName());
                initialSelection.put(player.getName(), false);
                String message = fireFighterPlugin.getMessage("restart_selection");
                player.sendMessage(message);
            }
        }
    }
}
