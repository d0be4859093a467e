/*
 * Repeating scheduler task for an arena's ending phase. It counts runs as waves, and when the
 * configured wave count is reached it moves the arena to STOPED, removes itself from the
 * event-task registry and cancels its timer. The start and interval values are multiplied by 20,
 * turning seconds into server ticks.
 */
package me.ulrich.gladiator.tasks;

import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.api.ArenaAPI;
import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.manager.GladMode;
import me.ulrich.gladiator.packets.ArenaData;

import org.bukkit.Bukkit;

public class GladEnding {

	private int task;
	private int waves;
	private ArenaData arena;
	
	public GladEnding(ArenaData arena) {
		setArena(arena);
		// The wave count is read once here, so later changes to the arena info do not affect a
		// task that is already running.
		setWaves(arena.getInfo().getTasks_preEnding_Waves());
		start();
	}
	
	private void start() {
		setTask(Bukkit.getScheduler().runTaskTimer(Glad.getCore(), new Runnable() {
			
			// The counter starts at 1. With 3 waves, runs 1 and 2 only increment it and run 3
			// triggers the stop. If waves is 0 or negative, the condition never holds and this
			// task never stops itself.
			private int i = 1;
			
			public void run() {

				if(i >= getWaves() && getWaves() > 0) {
					ArenaAPI.getInstance().changeState(arena, GladMode.EventState.STOPED, GladMode.EventReason.CHANGETO);
					stop(true);
					return;
				}
				
				i++;
				
			}
		}, getArena().getInfo().getTasks_preEnding_Start() * 20L, getArena().getInfo().getTasks_preEnding_Next() * 20L).getTaskId());
		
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
	
	public int getWaves() {
		return waves;
	}

	public void setWaves(int waves) {
		this.waves = waves;
	}

	public ArenaData getArena() {
		return arena;
	}

	public void setArena(ArenaData arena) {
		this.arena = arena;
	}
}
