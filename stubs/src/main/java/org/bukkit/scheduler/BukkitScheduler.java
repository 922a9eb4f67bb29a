// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Tasks run on a tick count (20 a second) that moves only when tick() is called. */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public int runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    public int runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(++lastId, task, currentTick + Math.max(1, delay), period));
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.removeIf(task -> task.id == taskId);
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due <= currentTick && tasks.contains(task)) {
                if (task.period > 0) {
                    task.due += task.period;
                } else {
                    tasks.remove(task);
                }
                task.runnable.run();
            }
        }
    }

    private static final class Task {
        private final int id;
        private final Runnable runnable;
        private long due;
        private final long period;

        private Task(int id, Runnable runnable, long due, long period) {
            this.id = id;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }
}
