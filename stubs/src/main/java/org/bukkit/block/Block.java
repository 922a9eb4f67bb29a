// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit.block;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Ladder;
import org.bukkit.block.data.type.Slab;
import org.bukkit.metadata.FixedMetadataValue;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;
    private BlockData blockData = new BlockData();
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        if (type != this.type) {
            this.type = type;
            blockData = type == Material.LADDER ? new Ladder() : type == Material.STONE_SLAB ? new Slab() : new BlockData();
            Bukkit.getServer().print("[block] " + x + " " + y + " " + z + " is now " + type);
        }
    }

    /**
     * This stub returns the stored object itself, so changes to it show at once, whereas Bukkit
     * hands out a copy that takes effect only through setBlockData.
     */
    public BlockData getBlockData() {
        return blockData;
    }

    public void setBlockData(BlockData blockData) {
        this.blockData = blockData;
    }

    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face.modX, face.modY, face.modZ);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public BlockState getState() {
        return new BlockState(this);
    }

    void setMetadata(String key, FixedMetadataValue value) {
        metadata.put(key, value);
    }
}
