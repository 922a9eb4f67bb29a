/*
 * Builds a 27-slot chest menu titled "Fire extinguishers" with three extinguisher items and turns
 * clicks on them into commands run as the player. openChestGUI fills every slot with a blank-named
 * white pane, then overwrites slots 11 to 15 with the items and spacer panes before opening the
 * menu. onInventoryClick is registered by the constructor and recognises the menu only by its
 * title. It matches items by their exact colour-coded display names, so the title and all three
 * names must stay identical in both methods.
 */
package nats.firefighter;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ChestGUI implements Listener {
    private JavaPlugin plugin;

    /**
     * Registering here means each instance adds its own listener, so a second instance would run
     * every command twice per click.
     */
    public ChestGUI(JavaPlugin plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void openChestGUI(Player player) {
        // With no holder the menu has no block behind it, so the title string is the only way to
        // recognise it later.
        Inventory gui = Bukkit.createInventory(null, 27, "Fire extinguishers");

        // Create a white glass pane to fill in empty spaces
        ItemStack glassPane = new ItemStack(Material.WHITE_STAINED_GLASS_PANE);
        ItemMeta glassPaneMeta = glassPane.getItemMeta();
        glassPaneMeta.setDisplayName(" ");
        glassPane.setItemMeta(glassPaneMeta);

        // Fill every empty slot with the glass pane
        for (int i = 0; i < gui.getSize(); i++) {
            if (gui.getItem(i) == null) {
                gui.setItem(i, glassPane);
            }
        }

        // Create the first item
        ItemStack item1 = new ItemStack(Material.BLAZE_ROD);
        ItemMeta item1Meta = item1.getItemMeta();
        item1Meta.setDisplayName("§6Foam extinguisher");
        item1Meta.setLore(Arrays.asList("§7Click to receive the foam extinguisher."));
        item1.setItemMeta(item1Meta);
        // With 9 slots per row, slots 11 to 15 are the middle five of the middle row.
        gui.setItem(11, item1);

        // Create an empty space for the first slot
        ItemStack blankSpace1 = new ItemStack(Material.WHITE_STAINED_GLASS_PANE);
        ItemMeta blankSpace1Meta = blankSpace1.getItemMeta();
        blankSpace1Meta.setDisplayName(" ");
        blankSpace1.setItemMeta(blankSpace1Meta);
        gui.setItem(12, blankSpace1);

        // Create the second item
        ItemStack item2 = new ItemStack(Material.STICK);
        ItemMeta item2Meta = item2.getItemMeta();
        item2Meta.setDisplayName("§ePowder extinguisher");
        item2Meta.setLore(Arrays.asList("§7Click to receive the powder fire extinguisher."));
        item2.setItemMeta(item2Meta);
        gui.setItem(13, item2);    


        // Create an empty space for the second slot
        ItemStack blankSpace2 = new ItemStack(Material.WHITE_STAINED_GLASS_PANE);
        ItemMeta blankSpace2Meta = blankSpace2.getItemMeta();
        blankSpace2Meta.setDisplayName(" ");
        blankSpace2.setItemMeta(blankSpace2Meta);
        gui.setItem(14, blankSpace2);

        // Create the third item
        ItemStack item3 = new ItemStack(Material.BONE);
        ItemMeta item3Meta = item3.getItemMeta();
        item3Meta.setDisplayName("§aWater extinguisher");
        item3Meta.setLore(Arrays.asList("§7Click to receive the water extinguisher."));
        item3.setItemMeta(item3Meta);
        gui.setItem(15, item3);

        player.openInventory(gui);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Every click in this view is cancelled, including clicks in the player's own inventory,
        // so no item can be moved while the menu is open.
        if (event.getView().getTitle().equals("Fire extinguishers")) {
            event.setCancelled(true);
            ItemStack clickedItem = event.getCurrentItem();

            if (clickedItem != null) {
                Player player = (Player) event.getWhoClicked();
                // Names include their section-sign colour code, and a pane's name is a single
                // space, so clicks on filler match nothing.
                String itemName = clickedItem.getItemMeta().getDisplayName();

                if (itemName.equals("§6Foam extinguisher")) {
                    // Nothing is handed out here, so the player needs whatever that command itself
                    // requires.
                    player.performCommand("fire_extinguisher");
                } else if (itemName.equals("§ePowder extinguisher")) {
                    player.performCommand("Powder_extinguisher");
                } else if (itemName.equals("§aWater extinguisher")) {
                    player.performCommand("Water_extinguisher");
                }
            }
        }
    }

}
