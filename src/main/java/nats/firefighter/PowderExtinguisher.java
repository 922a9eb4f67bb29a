/*
 * Runs the powder extinguisher for firefighters: a command hands out a yellow-named stick with
 * four red fire-protection leather armor pieces, and a refill command resets the player's charges.
 * Right-clicking with that stick while the firefighter service reports the player in service
 * spends one charge, draws a gray particle line and clears fire blocks in a cube around the eyes.
 * Charges live in a map keyed by Player, not on the item, and every change redraws a per-player
 * boss bar that hides itself 60 ticks after the last update. A shared per-player timestamp holds
 * repeated warnings to at most one per second.
 */
package nats.firefighter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class PowderExtinguisher implements CommandExecutor, Listener {

    private Plugin plugin;
    /**
     * Full charge count; each use spends one, so a full extinguisher gives 100 uses and the bar
     * moves in steps of 0.01.
     */
    private static final int MAX_DURABILITY = 100;
    /**
     * Remaining charges per player, independent of which stick they hold; a player with no entry
     * counts as 0.
     */
    private Map<Player, Integer> extinguisherDurability;
    /**
     * One boss bar per player, created on first display and reused afterwards.
     */
    private Map<Player, BossBar> bossBars;
    private FirefighterService firefighterService;
    private FireFighter fireFighterPlugin;
    /**
     * Scheduler task id of the pending hide-bar task for each player, kept so a newer display can
     * cancel it.
     */
    private Map<Player, Integer> bossBarTasks = new HashMap<>();
    /**
     * Time in milliseconds of the last throttled warning per player, shared by the "empty" and
     * "must be firefighter" messages.
     */
    private Map<Player, Long> lastMessageTime;

    public PowderExtinguisher(Plugin plugin, FirefighterService firefighterService, FireFighter fireFighterPlugin) {
        this.plugin = plugin;
        this.extinguisherDurability = new HashMap<>();
        this.fireFighterPlugin = fireFighterPlugin;

        // Registers this object as a listener with Bukkit so onPlayerInteract receives events.
        registerEvents();
        this.bossBars = new HashMap<>();
        this.firefighterService = firefighterService;
        this.lastMessageTime = new HashMap<>();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The refill branch only requires a player sender; it checks neither the permission nor
        // whether the player holds an extinguisher.
        if (command.getName().equalsIgnoreCase("refill_powder_extinguisher")) {
            // Handle the refill_powder_extinguisher command
            if (!(sender instanceof Player)) {
                String message = fireFighterPlugin.getMessage("execute_only_in_game");
                sender.sendMessage(message);
                return true;
            }

            Player player = (Player) sender;
            refillExtinguisher(player);
            return true;
        }

        // Check if the command sender is a player
        if (!(sender instanceof Player)) {
            String message = fireFighterPlugin.getMessage("execute_only_in_game");
            sender.sendMessage(message);
            return true; // Command execution handled
        }

        Player player = (Player) sender;

        // Check if the player has the permission to use the Powder Extinguisher
        if (!player.hasPermission("firefight.extinguisher")) {
            String message = fireFighterPlugin.getMessage("no_permission");
            player.sendMessage(message);
            return true; // Permission denied, stop the execution
        }

        // Check if the player already has a Powder Extinguisher
        if (hasExtinguisher(player)) {
            String message = fireFighterPlugin.getMessage("already_has_extinguisher");
            player.sendMessage(message);
            return true; // Player already has the tool, stop the execution
        }

        // Create the Powder Extinguisher item
        ItemStack extinguisher = new ItemStack(Material.STICK);
        ItemMeta meta = extinguisher.getItemMeta();
        // This exact colored name is what hasExtinguisher and onPlayerInteract compare against, so
        // renaming the item in an anvil stops it from working.
        meta.setDisplayName(ChatColor.YELLOW + "Powder extinguisher");
        meta.setLore(Arrays.asList("Tool for extinguishing fire"));
        extinguisher.setItemMeta(meta);

        // Give the player the Powder Extinguisher
        player.getInventory().addItem(extinguisher);

        // Give the player a full set of firefighter armor pieces
        ItemStack helmet = createFirefighterArmorPiece(Material.LEATHER_HELMET, Color.RED, "Red Firefighter Helmet");
        ItemStack chestplate = createFirefighterArmorPiece(Material.LEATHER_CHESTPLATE, Color.RED, "Red Firefighter Chestplate");
        ItemStack leggings = createFirefighterArmorPiece(Material.LEATHER_LEGGINGS, Color.RED, "Red Firefighter Leggings");
        ItemStack boots = createFirefighterArmorPiece(Material.LEATHER_BOOTS, Color.RED, "Red Firefighter Boots");

        PlayerInventory inventory = player.getInventory();
        // addItem puts each piece in the inventory rather than equipping it.
        inventory.addItem(helmet, chestplate, leggings, boots);

        String successMessage = fireFighterPlugin.getMessage("received_extinguisher");
        player.sendMessage(successMessage);

        // Initialize the extinguisher durability for the player
        extinguisherDurability.put(player, MAX_DURABILITY);

        return true; // Command execution handled successfully
    }
    /**
     * Checks only the worn helmet slot for red leather; the other armor pieces are not looked at.
     */
    private boolean hasFirefighterArmor(Player player) {
        ItemStack[] armorContents = player.getInventory().getArmorContents();
        for (ItemStack item : armorContents) {
            if (item != null && item.getType() == Material.LEATHER_HELMET) {
                LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
                if (meta != null && meta.getColor().equals(Color.RED)) {
                    return true; // Player is wearing the firefighter armor
                }
            }
        }
        return false; // Player is not wearing the firefighter armor
    }

    private ItemStack createFirefighterArmorPiece(Material material, Color color, String displayName) {
        ItemStack item = new ItemStack(material);
        LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        meta.setColor(color);
        meta.setDisplayName(displayName);
        // The final true lets the enchantment level bypass its normal restrictions.
        meta.addEnchant(Enchantment.PROTECTION_FIRE, 1, true); // Add fire protection enchantment
        item.setItemMeta(meta);
        return item;
    }

    public void registerEvents() {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    private boolean hasExtinguisher(Player player) {
        // Searches the whole inventory, so the stick counts even when it is not in hand.
        ItemStack[] inventory = player.getInventory().getContents();
        for (ItemStack item : inventory) {
            if (item != null && item.getType() == Material.STICK) {
                ItemMeta meta = item.getItemMeta();
                String displayName = ChatColor.YELLOW + "Powder extinguisher";
                if (meta != null && meta.getDisplayName().equals(displayName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void useExtinguisher(Player player) {
        if (!hasExtinguisher(player)) {
            String message = fireFighterPlugin.getMessage("no_extinguisher");
            player.sendMessage(message);
        } else {
            // A player who holds a stick but was never given or refilled one has no map entry and
            // lands in the empty branch.
            int durability = extinguisherDurability.getOrDefault(player, 0);

            if (durability <= 0) {
                long currentTime = System.currentTimeMillis();
                // Throttle: with the last warning at t=10000, a click at t=10800 is silent and one
                // at t=11001 shows the message again.
                if (!lastMessageTime.containsKey(player) || currentTime - lastMessageTime.get(player) > 1000) {
                    lastMessageTime.put(player, currentTime);
                    String message = fireFighterPlugin.getMessage("extinguisher_empty");
                    player.sendMessage(message);
                }

                // The bar is still refreshed when empty so the player sees 0 and the hide timer
                // restarts.
                showDurabilityBar(player); // Show durability bar before returning
                return;
            }

            Location handLocation = player.getEyeLocation();
            // Point five blocks along the look direction from the eyes; it only sets where the
            // particle line ends.
            Location targetLocation = handLocation.clone().add(handLocation.getDirection().multiply(5));

            FoamExtinguisher.ParticleGenerator.generateSmokeLine(handLocation, targetLocation, 0.3, 0.4, 0.3, 50);
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXTINGUISH_FIRE, 1, 1);

            // Cube of side 2*5+1 = 11 centered on the eye block, 1331 blocks, so fire behind or
            // beside the player is cleared too, not only along the line.
            List<Block> nearbyBlocks = getNearbyBlocks(handLocation, 5);

            for (Block block : nearbyBlocks) {
                if (block.getType() == Material.FIRE) {
                    block.setType(Material.AIR);
                    block.getWorld().playEffect(block.getLocation(), Effect.SMOKE, 0);
                }
            }

            // One charge is spent per use, whether any fire was found or not; durability is above
            // 0 here, so the stored value never goes negative.
            extinguisherDurability.put(player, durability - 1);
            showDurabilityBar(player); // Show durability bar before returning
        }
    }

    private List<Block> getNearbyBlocks(Location location, int radius) {
        List<Block> blocks = new ArrayList<>();
        World world = location.getWorld();

        // Bounds are inclusive; eye block x=100 with radius 5 gives x from 95 to 105.
        int minX = location.getBlockX() - radius;
        int maxX = location.getBlockX() + radius;
        int minY = location.getBlockY() - radius;
        int maxY = location.getBlockY() + radius;
        int minZ = location.getBlockZ() - radius;
        int maxZ = location.getBlockZ() + radius;

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    Block block = world.getBlockAt(x, y, z);
                    blocks.add(block);
                }
            }
        }

        return blocks;
    }

    public void refillExtinguisher(Player player) {
        // Sets charges to full whatever they were before; no item is checked or given.
        extinguisherDurability.put(player, MAX_DURABILITY);

        player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1, 1);

        String message = fireFighterPlugin.getMessage("extinguisher_refilled");
        player.sendMessage(message);

        showDurabilityBar(player); // Show durability bar after refilling
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();

        // Left clicks and physical interactions are ignored.
        if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
            ItemStack item = player.getInventory().getItemInMainHand();

            if (item.getType() == Material.STICK && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                String displayName = ChatColor.YELLOW + "Powder extinguisher";

                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().equals(displayName)) {
                    // Holding the extinguisher while out of service still cancels the interaction,
                    // so the stick does nothing at all.
                    if (!firefighterService.isInService(player)) {
                        String message = fireFighterPlugin.getMessage("must_be_firefighter");
                        if (!lastMessageTime.containsKey(player) || System.currentTimeMillis() - lastMessageTime.get(player) > 1000) {
                            lastMessageTime.put(player, System.currentTimeMillis());
                            player.sendMessage(message);
                        }
                        // Cancelling stops the click from also acting on the clicked block.
                        event.setCancelled(true); // Cancel the event to prevent any other actions
                        return;
                    }

                    // useExtinguisher checks the inventory again through hasExtinguisher, which
                    // passes here because the item is in the main hand.
                    useExtinguisher(player); // Call the useExtinguisher method
                    event.setCancelled(true); // Cancel the event to prevent any other actions
                }
            }
        }
    }

    private void showDurabilityBar(Player player) {
        // The GREEN color given here is replaced below by the configured color on every call.
        BossBar bossBar = bossBars.computeIfAbsent(player, p -> Bukkit.createBossBar("", BarColor.GREEN, BarStyle.SOLID));
        int durability = extinguisherDurability.getOrDefault(player, 0);
        // Ranges from 0.0 to 1.0 as setProgress requires, since durability stays between 0 and
        // MAX_DURABILITY; 73 charges give 0.73.
        double percentage = durability / (double) MAX_DURABILITY;

        String title = fireFighterPlugin.getConfig().getString("durability-bar.title");
        if (title == null) {
            title = "Durability: %durability%"; // Default title if not set in the config
        }
        // Placeholder substitution; a configured title "Charge: %durability%" with 42 left becomes
        // "Charge: 42".
        title = title.replace("%durability%", String.valueOf(durability));

        // The configured value must match a BarColor constant name exactly, otherwise valueOf
        // throws IllegalArgumentException.
        BarColor color = BarColor.valueOf(fireFighterPlugin.getConfig().getString("durability-bar.color", "GREEN"));

        bossBar.setTitle(title);
        bossBar.setColor(color);
        bossBar.setProgress(percentage);

        // Adding the same player again keeps the bar shown; a player on the bar just sees it
        // update.
        bossBar.addPlayer(player);

        // Remove the boss bar after a specified duration (in ticks)
        if (bossBarTasks.containsKey(player)) {
            // Cancel the previous task
            Bukkit.getScheduler().cancelTask(bossBarTasks.get(player));
        }
        // Rescheduling after cancelling the old task keeps the bar up until 60 ticks after the
        // most recent update, not the first one.
        int taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(fireFighterPlugin, () -> {
            bossBar.removePlayer(player);
            // Clearing the id lets the next call skip cancelling a task that already ran; the
            // BossBar itself stays in bossBars for reuse.
            bossBarTasks.remove(player);
        }, 60L); // 3 seconds (20 ticks per second)
        bossBarTasks.put(player, taskId);
    }
    private static class ParticleGenerator {
        public static void generateSmokeLine(Location startLocation, Location endLocation, double heightOffset,
                                             double thickness, double separation, int amount) {
            // Unit vector from start to end; steps are spaced along it so the line keeps its
            // direction whatever the distance.
            Vector direction = endLocation.toVector().subtract(startLocation.toVector()).normalize();
            double distance = startLocation.distance(endLocation);
            // With distance 5 and amount 50 the step is 0.1, and i runs 0 to 49, so the last point
            // sits at 4.9, just short of the end.
            double interval = distance / amount;

            for (int i = 0; i < amount; i++) {
                double offsetX = direction.getX() * interval * i;
                double offsetY = direction.getY() * interval * i;
                double offsetZ = direction.getZ() * interval * i;
                Location particleLocation = startLocation.clone().add(offsetX, offsetY, offsetZ);
                // Each point is raised by heightOffset on the y axis only.
                particleLocation.add(0, heightOffset, 0);

                // Seven dust particles per point give the line its density; 50 points yield 350
                // particles per call.
                for (int j = 0; j < 7; j++) {
                    double randomX = Math.random() * 0.05 - 0.05;
                    // Each particle lands between 0.5 and 1.0 below the point, while x and z shift
                    // by less than 0.05, so the smoke hangs under the line.
                    double randomY = Math.random() * -0.5 - 0.5;
                    double randomZ = Math.random() * 0.05 - 0.05;
                    Location leadLocation = particleLocation.clone().add(randomX, randomY, randomZ);
                    // Dark gray dust of size 1; REDSTONE particles need DustOptions to carry the
                    // color.
                    leadLocation.getWorld().spawnParticle(Particle.REDSTONE, leadLocation, 1,
                            new Particle.DustOptions(Color.fromRGB(64, 64, 64), 1));
                }
            }
        }
    }
}
