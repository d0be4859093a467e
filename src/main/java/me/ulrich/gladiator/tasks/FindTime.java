/*
 * Bukkit runnable that hands the current local date-time to TimeAPI.findTime each time it runs.
 */
package me.ulrich.gladiator.tasks;

import java.time.LocalDateTime;

import me.ulrich.gladiator.api.TimeAPI;

import org.bukkit.scheduler.BukkitRunnable;

public class FindTime extends BukkitRunnable {
	
	public void run() {
		
		TimeAPI.getInstance().findTime(LocalDateTime.now());
		
	}

}
