/*
 * Repeating scheduler task that watches one arena and moves it to ENDING once at most one clan is
 * left in the event. The constructor stores the arena and starts the timer at once. The task id is
 * kept so the task can cancel itself and drop its entry from the shared event-task registry.
 */
package me.ulrich.gladiator.tasks;

import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.api.ArenaAPI;
import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.manager.GladMode;
import me.ulrich.gladiator.packets.ArenaData;

import org.bukkit.Bukkit;

public class GladChecker {

	private int task;
	private ArenaData arena;
	
	public GladChecker(ArenaData arena) {
		setArena(arena);
		start();
	}
	
	private void start() {
		// The start delay and period are passed to runTaskTimer as read from the arena info, with
		// no factor of 20, so they are taken as raw ticks.
		setTask(Bukkit.getScheduler().runTaskTimer(Glad.getCore(), new Runnable() {
			public void run() {
				if(GladAPI.getInstance().clansInEvent(getArena()) <= 1) {
					ArenaAPI.getInstance().changeState(getArena(), GladMode.EventState.ENDING, GladMode.EventReason.EVENTEND);
					stop(true);
				}
			}
		}, getArena().getInfo().getTasks_checkEnd_Start(), getArena().getInfo().getTasks_checkEnd_Next()).getTaskId());
	}
	
	private void stop(boolean remove) {
		
		GladAPI.getInstance().getEventTasks().remove(getArena(), getTask());
		
        Bukkit.getScheduler().cancelTask(getTask());
		
	}

	public int getTask() {
		return task;
	}

	public void setTask(int task) {
		this.task = task;
	}

	public ArenaData getArena() {
		return arena;
	}

	public void setArena(ArenaData arena) {
		this.arena = arena;
	}
}
