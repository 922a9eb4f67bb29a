/*
 * Places fires at random spots inside stored regions on a repeating scheduler task.
 * startInitialFire waits 60 seconds and then calls startRandomFires. Each timer run picks one
 * region at random, places numFires fire blocks inside its two-corner box and hurts nearby
 * players. Each fire also sends a message to every firefighter, and the run ends with one
 * server-wide notice.
 */
package nats.firefighter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

public class RandomFire {
    private FireFighter fireFighterPlugin;
    private RegionManager regionManager;
    private FirefighterService firefighterService;
    private PluginConfig pluginConfig;
    private FireDamageListener fireDamageListener;
    private Random random = new Random();
    /**
     * Converted to ticks at 20 per second for each fire block's metadata, so 30 seconds gives 600.
     */
    private int fireDuration = 30; // Valor predeterminado de 30 segundos
    /**
     * Fires placed per timer run, all in the one region chosen for that run.
     */
    private int numFires = 10;    // Valor predeterminado de 10 fuegos por región

    public RandomFire(FireFighter fireFighterPlugin, RegionManager regionManager, FirefighterService firefighterService, PluginConfig pluginConfig, FireDamageListener fireDamageListener) {
        this.fireFighterPlugin = fireFighterPlugin;
        this.regionManager = regionManager;
        this.firefighterService = firefighterService;
        this.pluginConfig = pluginConfig;
        this.fireDamageListener = fireDamageListener;
    }

    public void startInitialFire() {
        int delayInSeconds = 60;
        // 60 seconds times 20 ticks gives a 1200-tick delay before the repeating task is set up.
        Bukkit.getScheduler().runTaskLater(fireFighterPlugin, () -> {
            startRandomFires();
        }, delayInSeconds * 20L);
    }

    public void startRandomFires() {
        int frequency = pluginConfig.getFrequency();
        // Starts at once (delay 0), then repeats every frequency seconds converted to ticks; each
        // call schedules another timer and nothing here cancels it.
        Bukkit.getScheduler().runTaskTimer(fireFighterPlugin, () -> {
            List<String> regionNames = new ArrayList<>(regionManager.getRegions().keySet());
            if (!regionNames.isEmpty()) {
                String randomRegionName = regionNames.get(random.nextInt(regionNames.size()));
                Location[] locations = regionManager.getRegion(randomRegionName);
                // Skip selections that are still missing a point
                if (locations != null && locations[0] != null && locations[1] != null) {
                    // Corners may be in any order, so min and max rebuild the box; corner heights
                    // are not used.
                    int minX = Math.min(locations[0].getBlockX(), locations[1].getBlockX());
                    int minZ = Math.min(locations[0].getBlockZ(), locations[1].getBlockZ());
                    int maxX = Math.max(locations[0].getBlockX(), locations[1].getBlockX());
                    int maxZ = Math.max(locations[0].getBlockZ(), locations[1].getBlockZ());

                    for (int i = 0; i < numFires; i++) {
                        // The +1 makes the range inclusive: corners at x 10 and 14 give
                        // nextInt(5), so x runs 10 to 14, and equal corners always give the same
                        // column.
                        int x = minX + random.nextInt(maxX - minX + 1);
                        int z = minZ + random.nextInt(maxZ - minZ + 1);
                        World world = locations[0].getWorld();
                        int y = world.getHighestBlockYAt(x, z);
                        // One above the highest block, so the fire sits on top of the column.
                        Location fireLocation = new Location(world, x, y + 1, z);
                        world.getBlockAt(fireLocation).setType(Material.FIRE);

                        fireLocation.getWorld().spawnParticle(Particle.FLAME, fireLocation, 10, 0.5, 0.5, 0.5);
                        fireLocation.getWorld().playSound(fireLocation, Sound.BLOCK_FIRE_AMBIENT, 1.0f, 1.0f);

                        int fireTicks = fireDuration * 20;
                        Block fireBlock = world.getBlockAt(fireLocation);
                        fireBlock.setType(Material.FIRE);
                        BlockState blockState = fireBlock.getState();
                        // The duration in ticks is attached as "fire" metadata on the block state,
                        // and update(true) forces that state back into the world.
                        blockState.setMetadata("fire", new FixedMetadataValue(fireFighterPlugin, fireTicks));
                        blockState.update(true);

                        for (Player player : fireLocation.getWorld().getPlayers()) {
                            Location playerLocation = player.getLocation();
                            // Squared distance over block coordinates; <= 4 means within two
                            // blocks, e.g. offset (2,0,0) gives 4 and is hit, (1,1,1) gives 3 and
                            // is hit, and (2,1,0) gives 5 and is not.
                            double distanceSquared = Math.pow(fireLocation.getBlockX() - playerLocation.getBlockX(), 2)
                                    + Math.pow(fireLocation.getBlockZ() - playerLocation.getBlockZ(), 2)
                                    + Math.pow(fireLocation.getBlockY() - playerLocation.getBlockY(), 2);

                            if (distanceSquared <= 4) {
                                // One second of burning plus 2.0 damage for each new fire nearby.
                                player.setFireTicks(20);
                                player.damage(2.0);
                                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_PLAYER_HURT, 1.0f, 1.0f);
                            }
                        }

                        // Inside the per-fire loop, so each firefighter gets this numFires times
                        // per run.
                        for (Player firefighter : firefighterService.getFirefighters()) {
                            String commandMessage = fireFighterPlugin.getMessage("generate_fire_command");
                            commandMessage = commandMessage.replace("{region}", randomRegionName);
                            firefighter.sendMessage(commandMessage);
                        }
                    }

                    // Sent once per run, only when the chosen region had both corners.
                    String message = fireFighterPlugin.getMessage("flame_generated");
                    message = message.replace("{region}", randomRegionName);

                    fireFighterPlugin.getServer().broadcastMessage(message);
                }
            }
        }, 0L, frequency * 20L);
    }
}
