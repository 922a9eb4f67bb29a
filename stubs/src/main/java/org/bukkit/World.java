// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** A flat world: stone up to y=64, air above, with each block that was looked at kept in a map. */
public class World {
    private static final int TOP = 319;
    private static final int BOTTOM = -64;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Player> players = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z, y <= 64 ? Material.STONE : Material.AIR));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The highest block of the column that isn't air. */
    public int getHighestBlockYAt(int x, int z) {
        int y = TOP;
        while (y > BOTTOM && getBlockAt(x, y, z).getType().isAir()) {
            y--;
        }
        return y;
    }

    public List<Player> getPlayers() {
        return players;
    }

    // Particles, sounds and effects are rendering: nothing to do here.
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void playEffect(Location location, Effect effect, int data) {
    }
}
