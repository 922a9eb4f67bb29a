// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit.block.data.type;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

public class Ladder extends BlockData {
    private BlockFace facing = BlockFace.NORTH;

    public void setFacing(BlockFace facing) {
        this.facing = facing;
    }
}
