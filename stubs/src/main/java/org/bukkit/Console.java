// Stand-in for a Minecraft server's console and client (stubs/): starts the server with the plug-in that
// plugin.yml names and lets one player type commands, click and let time pass; not part of the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class Console {
    private static final List<Material> ARMOR = List.of(Material.LEATHER_BOOTS, Material.LEATHER_LEGGINGS,
            Material.LEATHER_CHESTPLATE, Material.LEATHER_HELMET);
    private final Server server;

    public Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("server"), args.length > 0 ? args[0] : "Steve");
        server.loadPlugin();
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = in.readLine();
        while (line != null && console.handle(line)) {
            line = in.readLine();
        }
        server.disablePlugin();
    }

    /** Carries out one typed line; false once the line is stop. */
    public boolean handle(String line) {
        line = line.trim();
        Player player = server.getPlayer();
        String[] words = line.split("\\s+");
        try {
            if (line.startsWith("/")) {
                player.performCommand(line.substring(1));
            } else if (words[0].equals("op") || words[0].equals("deop")) {
                player.setOp(words[0].equals("op"));
            } else if (words[0].equals("tp")) {
                float yaw = words.length > 4 ? Float.parseFloat(words[4]) : 0;
                player.teleport(new Location(player.getWorld(), number(words[1]), number(words[2]), number(words[3]), yaw, 0));
            } else if (words[0].equals("hold")) {
                player.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
            } else if (words[0].equals("left") || words[0].equals("right")) {
                click(player, words);
            } else if (words[0].equals("click")) {
                clickSlot(player, Integer.parseInt(words[1]));
            } else if (words[0].equals("wait")) {
                // A real server runs ticks 50 ms apart, but here "wait 1.5" rounds to 30 ticks
                // that run back to back at once.
                server.tick((int) Math.round(number(words[1]) * 20));
            } else if (words[0].equals("stop")) {
                return false;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                server.print("Unknown line: " + line);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.print("Cannot read line: " + line);
        }
        return true;
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    /** left X Y Z, right X Y Z: the player looks at that block and clicks it; right alone clicks the air. */
    private void click(Player player, String[] words) {
        boolean left = words[0].equals("left");
        Block block = null;
        if (left || words.length > 1) {
            block = player.getWorld().getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            player.setTargetBlock(block);
        }
        Action action = left ? Action.LEFT_CLICK_BLOCK : block != null ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR;
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, block);
        server.getPluginManager().callEvent(event);

        PlayerInventory inventory = player.getInventory();
        ItemStack held = inventory.getItemInMainHand();
        if (!left && !event.isCancelled() && ARMOR.contains(held.getType())) {
            ItemStack[] armor = inventory.getArmorContents();
            armor[ARMOR.indexOf(held.getType())] = held;
            inventory.setArmorContents(armor);
            inventory.setItem(inventory.getHeldItemSlot(), null);
            server.print("[armour] put on " + held);
        }
    }

    /** click SLOT: clicks a slot of the open window; unless the click is cancelled, its item is taken. */
    private void clickSlot(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            server.print("No window is open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(view, slot);
        server.getPluginManager().callEvent(event);
        ItemStack item = event.getCurrentItem();
        if (!event.isCancelled() && item != null) {
            // A real client's plain click lifts the item onto the cursor, but here an uncancelled
            // click moves it straight into the player's inventory.
            view.getTopInventory().setItem(slot, null);
            player.getInventory().addItem(item);
        }
    }
}
