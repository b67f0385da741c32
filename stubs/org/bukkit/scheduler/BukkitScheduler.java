// Stand-in for Bukkit's scheduler: sync tasks run, in the order they were scheduled, only when the
// host advances a tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin argument is ignored, and only RuntimeExceptions are caught, so an Error ends the tick
 * early, where Bukkit logs any Throwable.
 */
public class BukkitScheduler {
    private static class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final TreeMap<Integer, Task> tasks = new TreeMap<Integer, Task>();
    private int lastId;
    private long currentTick;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(task, currentTick + Math.max(delay, 1), period));
        return lastId;
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, 0);
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    public void tick() {
        currentTick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
            Task task = entry.getValue();
            // skips tasks cancelled earlier in this tick, and those not due yet
            if (tasks.get(entry.getKey()) != task || task.next > currentTick) continue;
            if (task.period > 0) task.next += task.period;
            else tasks.remove(entry.getKey());
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().print("Task #" + entry.getKey() + " generated an exception: " + e);
            }
        }
    }
}
