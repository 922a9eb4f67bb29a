/*
 * Handles the fire-generation command. It checks that the sender is a player with the
 * firefight.generatefire permission who named a saved region, then places the configured number of
 * fire blocks at random columns inside the region's X/Z bounds. Each fire is tagged with its
 * duration as block metadata, and it burns and damages any player within two blocks. Afterwards
 * every online firefighter and the sender are told the region name.
 */
package nats.firefighter;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

public class GenerateFireCommand implements CommandExecutor {
    private RegionManager regionManager;
    private FirefighterService firefighterService;
    private PluginConfig pluginConfig;
    private FireFighter fireFighterPlugin;
    private FireDamageListener fireDamageListener;
    /**
     * Measured in seconds and converted below to ticks at 20 per second, so 10 gives a metadata
     * value of 200.
     */
    private int fireDuration = 10;

    public GenerateFireCommand(RegionManager regionManager, FirefighterService firefighterService, PluginConfig pluginConfig, FireFighter fireFighterPlugin, FireDamageListener fireDamageListener) {
        this.regionManager = regionManager;
        this.firefighterService = firefighterService;
        this.pluginConfig = pluginConfig;
        this.fireFighterPlugin = fireFighterPlugin;
        this.fireDamageListener = fireDamageListener;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            String message = fireFighterPlugin.getMessage("player_only_command");
            sender.sendMessage(message);
            return true;
        }

        Player player = (Player) sender;
        if (!player.hasPermission("firefight.generatefire")) {
            String message = fireFighterPlugin.getMessage("no_permission");
            player.sendMessage(message);
            return true;
        }

        if (args.length < 1) {
            String message = fireFighterPlugin.getMessage("invalid_usage");
            player.sendMessage(message);
            return true;
        }

        String regionName = args[0];
        Location[] region = regionManager.getRegion(regionName);
        // A region is usable only when both of its corner locations are present.
        if (region == null || region[0] == null || region[1] == null) {
            String message = fireFighterPlugin.getMessage("region_not_found");
            player.sendMessage(message);
            return true;
        }

        // The world comes from the first corner only. Taking the min and max makes corner order
        // irrelevant: X corners 10 and 4 give minX 4 and maxX 10, and nextInt(7) below then yields
        // 4 to 10 inclusive. The corners' Y values are ignored.
        World world = region[0].getWorld();
        int minX = Math.min(region[0].getBlockX(), region[1].getBlockX());
        int minZ = Math.min(region[0].getBlockZ(), region[1].getBlockZ());
        int maxX = Math.max(region[0].getBlockX(), region[1].getBlockX());
        int maxZ = Math.max(region[0].getBlockZ(), region[1].getBlockZ());

        Random random = new Random();
        // A count of zero or less places nothing. Each pick is independent, so the same column can
        // be chosen more than once.
        int fireCountInRegion = pluginConfig.getFlameCount();
        for (int i = 0; i < fireCountInRegion; i++) {
            int x = minX + random.nextInt(maxX - minX + 1);
            int z = minZ + random.nextInt(maxZ - minZ + 1);
            // Fire goes one block above the highest block of the column, which need not lie within
            // any height range of the region.
            int y = world.getHighestBlockYAt(x, z);
            Location fireLocation = new Location(world, x, y + 1, z);

            world.getBlockAt(fireLocation).setType(Material.FIRE);
            fireLocation.getWorld().spawnParticle(Particle.FLAME, fireLocation, 10, 0.5, 0.5, 0.5);
            fireLocation.getWorld().playSound(fireLocation, Sound.BLOCK_FIRE_AMBIENT, 1.0f, 1.0f);

            int fireDurationTicks = fireDuration * 20;
            Block fireBlock = world.getBlockAt(fireLocation);
            fireBlock.setType(Material.FIRE);
            // The tick duration is attached as metadata named fire, owned by this plugin, and
            // update(true) forces the state back onto the block.
            BlockState state = fireBlock.getState();
            state.setMetadata("fire", new FixedMetadataValue(fireFighterPlugin, fireDurationTicks));
            state.update(true);

            for (Player p : fireLocation.getWorld().getPlayers()) {
                Location playerLocation = p.getLocation();
                // Squared distance over whole-block coordinates, so 4.0 means within two blocks.
                // Offsets (1,1,1) give 3 and are hit, while (2,0,1) give 5 and are not. A hit sets
                // one second (20 ticks) of burning and deals 2.0 damage.
                double distanceSquared = Math.pow(fireLocation.getBlockX() - playerLocation.getBlockX(), 2) +
                        Math.pow(fireLocation.getBlockZ() - playerLocation.getBlockZ(), 2) +
                        Math.pow(fireLocation.getBlockY() - playerLocation.getBlockY(), 2);

                if (distanceSquared <= 4.0) {
                    p.setFireTicks(20);
                    p.damage(2.0);
                    p.getWorld().playSound(p.getLocation(), Sound.ENTITY_PLAYER_HURT, 1.0f, 1.0f);
                }
            }
        }

        // Only online members are messaged, and {region} in the text is replaced with the name the
        // sender typed.
        for (Player firefighter : firefighterService.getFirefighters()) {
            if (firefighter.isOnline()) {
                String message = fireFighterPlugin.getMessage("generate_fire_command");
                message = message.replace("{region}", regionName);
                firefighter.sendMessage(message);
            }
        }

        // The sender gets this confirmation whether or not they are in service.
        String message = fireFighterPlugin.getMessage("flame_generated");
        message = message.replace("{region}", regionName);
        player.sendMessage(message);
        return true;
    }
}
