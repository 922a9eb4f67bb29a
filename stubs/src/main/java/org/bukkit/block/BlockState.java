// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit.block;

import org.bukkit.metadata.FixedMetadataValue;

public class BlockState {
    private final Block block;

    BlockState(Block block) {
        this.block = block;
    }

    public void setMetadata(String key, FixedMetadataValue value) {
        block.setMetadata(key, value);
    }

    public boolean update(boolean force) {
        return true;
    }
}
