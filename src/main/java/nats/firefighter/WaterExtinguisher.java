/*
 * Gives, refills and operates a water extinguisher: a BONE item whose display name is the
 * green-colored "Water extinguisher" text. The constructor registers this object as an event
 * listener, so one instance is both the command executor and the right-click handler. Each
 * player's charge starts at MAX_DURABILITY when they get a kit or refill. Each use by an
 * in-service player spends one charge, removes fire near their eyes and shows the charge on a
 * per-player boss bar that hides three seconds after the latest update.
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

public class WaterExtinguisher implements CommandExecutor, Listener {

    private Plugin plugin;
    /**
     * Charges per fill. Boss bar progress is durability divided by this, so 37 gives 0.37.
     */
    private static final int MAX_DURABILITY = 100;
    /**
     * A player with no entry is treated as having 0 charges.
     */
    private Map<Player, Integer> extinguisherDurability;
    private Map<Player, BossBar> bossBars;
    private FirefighterService firefighterService;
    private FireFighter fireFighterPlugin;
    /**
     * Scheduler ids of pending bar-hiding tasks, kept so that a newer update can cancel the older
     * task.
     */
    private Map<Player, Integer> bossBarTasks = new HashMap<>();
    /**
     * Time in milliseconds of the last throttled message. It is shared by the empty and
     * not-in-service warnings, so one can suppress the other for a second.
     */
    private Map<Player, Long> lastMessageTime;

    public WaterExtinguisher(Plugin plugin, FirefighterService firefighterService, FireFighter fireFighterPlugin) {
        this.plugin = plugin;
        this.extinguisherDurability = new HashMap<>();
        this.fireFighterPlugin = fireFighterPlugin;
        // plugin must already be assigned here, since registerEvents passes it to the plugin
        // manager.
        registerEvents();
        this.bossBars = new HashMap<>();
        this.firefighterService = firefighterService;
        this.lastMessageTime = new HashMap<>();

    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The refill command is routed here by name and refills without any permission or item
        // check; any other command bound to this executor hands out a new kit.
        if (command.getName().equalsIgnoreCase("refill_water_extinguisher")) {
            if (!(sender instanceof Player)) {
                String message = fireFighterPlugin.getMessage("execute_only_in_game");
                sender.sendMessage(message);
                return true;
            }

            Player player = (Player) sender;
            refillExtinguisher(player);
            return true;
        }

        if (!(sender instanceof Player)) {
            String message = fireFighterPlugin.getMessage("execute_only_in_game");
            sender.sendMessage(message);
            return true;
        }

        Player player = (Player) sender;

        if (!player.hasPermission("firefight.extinguisher")) {
            String message = fireFighterPlugin.getMessage("no_permission");
            player.sendMessage(message);
            return true;
        }

        // Only one extinguisher per inventory: if an item passes the BONE-plus-name check, no kit
        // is given.
        if (hasExtinguisher(player)) {
            String message = fireFighterPlugin.getMessage("already_has_extinguisher");
            player.sendMessage(message);
            return true;
        }

        // hasExtinguisher and onPlayerInteract compare against this exact display name, including
        // the green color prefix, so all three places must change together.
        ItemStack extinguisher = new ItemStack(Material.BONE);
        ItemMeta meta = extinguisher.getItemMeta();
        meta.setDisplayName(ChatColor.GREEN + "Water extinguisher");
        meta.setLore(Arrays.asList("Tool for extinguishing fire"));
        extinguisher.setItemMeta(meta);
        player.getInventory().addItem(extinguisher);

        ItemStack firefighterHelmet = createFirefighterArmorPiece(Material.LEATHER_HELMET, Color.RED, "Red Firefighter Helmet");
        ItemStack firefighterChestplate = createFirefighterArmorPiece(Material.LEATHER_CHESTPLATE, Color.RED, "Red Firefighter Chestplate");
        ItemStack firefighterLeggings = createFirefighterArmorPiece(Material.LEATHER_LEGGINGS, Color.RED, "Red Firefighter Leggings");
        ItemStack firefighterBoots = createFirefighterArmorPiece(Material.LEATHER_BOOTS, Color.RED, "Red Firefighter Boots");

        PlayerInventory playerInventory = player.getInventory();
        playerInventory.addItem(firefighterHelmet, firefighterChestplate, firefighterLeggings, firefighterBoots);

        String successMessage = fireFighterPlugin.getMessage("received_extinguisher");
        player.sendMessage(successMessage);
        // Receiving a kit also resets the charge to full.
        extinguisherDurability.put(player, MAX_DURABILITY);

        return true;
    }

    /**
     * True when any worn armor slot holds a leather helmet dyed exactly RED; the other armor
     * pieces are not checked.
     */
    private boolean hasFirefighterArmor(Player player) {
        ItemStack[] armorContents = player.getInventory().getArmorContents();
        for (ItemStack piece : armorContents) {
            if (piece != null && piece.getType() == Material.LEATHER_HELMET) {
                LeatherArmorMeta meta = (LeatherArmorMeta) piece.getItemMeta();
                if (meta != null && meta.getColor().equals(Color.RED)) {
                    return true;
                }
            }
        }
        return false;
    }


    private ItemStack createFirefighterArmorPiece(Material material, Color color, String displayName) {
        ItemStack armorPiece = new ItemStack(material);
        LeatherArmorMeta meta = (LeatherArmorMeta) armorPiece.getItemMeta();
        meta.setColor(color);
        meta.setDisplayName(displayName);
        meta.addEnchant(Enchantment.PROTECTION_FIRE, 1, true);
        armorPiece.setItemMeta(meta);
        return armorPiece;
    }

    public void registerEvents() {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Scans every inventory slot for a BONE whose display name equals the green-prefixed name;
     * bones that are renamed or uncolored do not count.
     */
    private boolean hasExtinguisher(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.BONE) {
                ItemMeta meta = item.getItemMeta();
                String displayName = ChatColor.GREEN + "Water extinguisher";
                if (meta != null && meta.getDisplayName().equals(displayName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * There are three outcomes. With no item, the player gets a message. With zero or missing
     * charge, the empty warning is sent at most once per second (strictly more than 1000 ms apart)
     * and the bar still shows 0. Otherwise the player sprays and spends one charge. For example,
     * with 1 charge left a use clears fire and stores 0, and the next use only warns.
     */
    public void useExtinguisher(Player player) {
        if (!hasExtinguisher(player)) {
            String message = fireFighterPlugin.getMessage("no_extinguisher");
            player.sendMessage(message);
        } else {
            int durability = extinguisherDurability.getOrDefault(player, 0);
            if (durability <= 0) {
                long currentTime = System.currentTimeMillis();
                if (!lastMessageTime.containsKey(player) || currentTime - lastMessageTime.get(player) > 1000) {
                    lastMessageTime.put(player, currentTime);
                    String message = fireFighterPlugin.getMessage("extinguisher_empty");
                    player.sendMessage(message);
                }

                showDurabilityBar(player);
            } else {

                Location eyeLocation = player.getEyeLocation();
                // The particle line runs 5 blocks along the look direction and is only visual;
                // fire removal below uses a cube, not this line.
                Location lineEnd = eyeLocation.clone().add(eyeLocation.getDirection().multiply(5));
                FoamExtinguisher.ParticleGenerator.generateSmokeLine(eyeLocation, lineEnd, 0.3, 0.4, 0.3, 50);
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXTINGUISH_FIRE, 1.0f, 1.0f);


                // A radius of 5 gives an 11 by 11 by 11 cube, so 1331 blocks are checked on every
                // use wherever the player looks.
                List<Block> nearbyBlocks = getNearbyBlocks(eyeLocation, 5);
                for (Block block : nearbyBlocks) {
                    if (block.getType() == Material.FIRE) {

                        block.setType(Material.AIR);

                        block.getWorld().playEffect(block.getLocation(), Effect.SMOKE, 0);
                    }
                }

                // One charge is spent per use whether or not any fire was found, which keeps
                // durability between 0 and MAX_DURABILITY.
                extinguisherDurability.put(player, durability - 1);
                showDurabilityBar(player);
            }
        }
    }

    /**
     * Bounds are inclusive at both ends, so the list holds (2r+1)^3 blocks; a radius of 0 yields
     * only the block at location.
     */
    private List<Block> getNearbyBlocks(Location location, int radius) {
        List<Block> blocks = new ArrayList<>();

        World world = location.getWorld();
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

    /**
     * Sets the charge to full even for a player who holds no extinguisher, and shows the bar so
     * the change is visible.
     */
    public void refillExtinguisher(Player player) {
        extinguisherDurability.put(player, MAX_DURABILITY);
        player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1.0f, 1.0f);
        String message = fireFighterPlugin.getMessage("extinguisher_refilled");
        player.sendMessage(message);
        showDurabilityBar(player);
    }

    /**
     * Reacts only to right clicks with a main-hand BONE that carries the exact extinguisher name.
     * Players not in service get a warning at most once per second. In both cases the event is
     * cancelled so the click has no other effect.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();

        if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
            ItemStack item = player.getInventory().getItemInMainHand();
            if (item.getType() == Material.BONE && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                String displayName = ChatColor.GREEN + "Water extinguisher";
                if (meta != null && meta.getDisplayName().equals(displayName)) {
                    if (!firefighterService.isInService(player)) {
                        String message = fireFighterPlugin.getMessage("must_be_firefighter");

                        if (!lastMessageTime.containsKey(player) || System.currentTimeMillis() - lastMessageTime.get(player) > 1000) {
                            lastMessageTime.put(player, System.currentTimeMillis());
                            player.sendMessage(message);
                        }
                        event.setCancelled(true);
                        return;
                    }
                    useExtinguisher(player);
                    event.setCancelled(true);
                }
            }
        }
    }

    private void showDurabilityBar(Player player) {
        // One bar per player, created on first use and then reused; later calls change only its
        // title, color, progress and viewer.
        BossBar bossBar = bossBars.computeIfAbsent(player, p -> Bukkit.createBossBar("", BarColor.GREEN, BarStyle.SOLID));
        int durability = extinguisherDurability.getOrDefault(player, 0);
        double progress = (double) durability / MAX_DURABILITY;

        // The title and color are read from the main config on each call. %durability% is replaced
        // by the raw charge number, so 42 with the fallback title gives "Durability: 42".
        String barTitle = fireFighterPlugin.getConfig().getString("durability-bar.title");
        if (barTitle == null) {


            barTitle = "Durability: %durability%";
        }
        barTitle = barTitle.replace("%durability%", String.valueOf(durability));

        // BarColor.valueOf throws IllegalArgumentException if the configured name is not exactly
        // an enum constant, for example a lowercase value.
        BarColor barColor = BarColor.valueOf(fireFighterPlugin.getConfig().getString("durability-bar.color", "GREEN"));

        bossBar.setTitle(barTitle);
        bossBar.setColor(barColor);
        bossBar.setProgress(progress);
        bossBar.addPlayer(player);

        // Cancelling the earlier hide task keeps the bar visible for a full three seconds after
        // the most recent update.
        if (bossBarTasks.containsKey(player)) {

            Bukkit.getScheduler().cancelTask(bossBarTasks.get(player));
        }


        // After 60 ticks the player is removed from the bar and the task id is dropped, while the
        // bar itself stays in bossBars for reuse.
        int taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(fireFighterPlugin, () -> {
            bossBar.removePlayer(player);

            bossBarTasks.remove(player);
        }, 3 * 20L);


        bossBarTasks.put(player, taskId);
    }

    /**
     * Steps from start toward end in equal increments of distance/particles, beginning at i = 0,
     * so the end point itself is never reached: 5 blocks and 50 particles give points every 0.1 up
     * to 4.9. Each point is raised by height and gets seven WATER_SPLASH particles, jittered by
     * [-0.05, 0) in X and Z and by (-1.0, -0.5] in Y, with length passed as the X spread to
     * spawnParticle.
     */
    private static class ParticleGenerator {
        public static void generateSmokeLine(Location start, Location end, double height, double length, double width, int particles) {

            Vector lineVector = end.toVector().subtract(start.toVector()).normalize();


            double lineDistance = start.distance(end);


            double step = lineDistance / particles;


            for (int i = 0; i < particles; i++) {

                double offsetX = lineVector.getX() * step * i;
                double offsetY = lineVector.getY() * step * i;
                double offsetZ = lineVector.getZ() * step * i;


                Location particleLocation = start.clone().add(offsetX, offsetY, offsetZ);
                particleLocation.add(0, height, 0);


                for (int j = 0; j < 7; j++) {
                    double particleOffsetX = Math.random() * 0.05 - 0.05;
                    double particleOffsetY = Math.random() * -0.5 - 0.5;
                    double particleOffsetZ = Math.random() * 0.05 - 0.05;
                    Location smokeParticleLocation = particleLocation.clone().add(particleOffsetX, particleOffsetY, particleOffsetZ);
                    smokeParticleLocation.getWorld().spawnParticle(Particle.WATER_SPLASH, smokeParticleLocation, 1, length, 0, 0, 0);
                }
            }
        }
    }
}
