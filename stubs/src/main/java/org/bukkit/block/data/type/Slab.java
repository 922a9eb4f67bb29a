// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public class Slab extends BlockData {
    private Type type = Type.BOTTOM;

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        BOTTOM
    }
}
