// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
    File getDataFolder();

    void saveResource(String resourcePath, boolean replace);

    Server getServer();
}
