// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit;

public record Color(int red, int green, int blue) {
    public static final Color RED = fromRGB(255, 0, 0);

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }
}
