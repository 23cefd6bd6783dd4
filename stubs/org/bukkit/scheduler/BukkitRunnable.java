// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Skips Bukkit's already-scheduled check.
     */
    public void runTask(JavaPlugin plugin) { Bukkit.getScheduler().runTask(plugin, this); }
}
