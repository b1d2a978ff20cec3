// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long now;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
	tasks.put(task, now + delay);
	// Returns the pending-task count, unlike Bukkit's unique task id.
	return tasks.size();
    }

    public void tick(int ticks) {
	for (int i = 0; i < ticks; i++) {
	    now++;
	    new LinkedHashMap<>(tasks).forEach((task, at) -> {
		if (at <= now) {
		    tasks.remove(task);
		    task.run();
		}
	    });
	}
    }
}
