// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit;

public enum Material {
    AIR, STONE, FIRE, STICK, BLAZE_ROD, BONE, LADDER, STONE_SLAB, WHITE_STAINED_GLASS_PANE,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS;

    /**
     * Only stone and the slab are solid here, while Bukkit also counts glass panes as solid.
     */
    public boolean isSolid() {
        return this == STONE || this == STONE_SLAB;
    }

    public boolean isAir() {
        return this == AIR;
    }
}
