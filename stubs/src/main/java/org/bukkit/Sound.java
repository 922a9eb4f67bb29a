// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit;

public enum Sound {
    BLOCK_FIRE_AMBIENT, ENTITY_PLAYER_HURT, ENTITY_GENERIC_EXTINGUISH_FIRE, ENTITY_ITEM_PICKUP
}
