// Stand-in for the Bukkit API: an async task runs at once.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private long tick;

    public void runTask(JavaPlugin plugin, Runnable task) { runTaskLater(plugin, task, 1); }
    /**
     * Ignores the plugin, whereas Bukkit refuses tasks from disabled plugins.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { tasks.computeIfAbsent(tick + delay, t -> new ArrayList<>()).add(task); }
    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) { task.run(); }

    public void tickUntilDone() {
        while (!tasks.isEmpty()) {
            tick = tasks.firstKey();
            tasks.remove(tick).forEach(Runnable::run);
        }
    }
}
