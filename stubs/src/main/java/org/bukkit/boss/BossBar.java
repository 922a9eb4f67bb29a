// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit.boss;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BossBar {
    private String title;
    private BarColor color;
    private final BarStyle style;
    private double progress = 1.0;
    private final Set<Player> players = new HashSet<>();

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColor(BarColor color) {
        this.color = color;
    }

    /**
     * This stub has no range check, whereas Bukkit rejects progress outside 0.0 to 1.0 with
     * IllegalArgumentException.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void addPlayer(Player player) {
        players.add(player);
        Bukkit.getServer().print("[boss bar] " + title + " (" + color + ", " + Math.round(progress * 100) + "%)");
    }

    public void removePlayer(Player player) {
        if (players.remove(player)) {
            Bukkit.getServer().print("[boss bar] hidden");
        }
    }
}
