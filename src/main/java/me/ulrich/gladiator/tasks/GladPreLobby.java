/*
 * Repeating scheduler task for an arena's pre-lobby phase. Each run records the current wave
 * number on the arena data held by ArenaAPI and sets the INWAIT state. When the configured wave
 * count is reached, it switches the arena to STARTED, removes itself from the event-task registry
 * and cancels its timer.
 */
package me.ulrich.gladiator.tasks;

import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.api.ArenaAPI;
import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.manager.GladMode;
import me.ulrich.gladiator.packets.ArenaData;

import org.bukkit.Bukkit;

public class GladPreLobby {

	private int task;
	private int waves;
	private ArenaData arena;
	
	public GladPreLobby(ArenaData arena) {
		setArena(arena);
		setWaves(arena.getInfo().getTasks_preLobby_Waves());
		start();
	}
	
	private void start() {
		setTask(Bukkit.getScheduler().runTaskTimer(Glad.getCore(), new Runnable() {
			
			private int i = 1;
			
			public void run() {
				
				// The arena is looked up by name in ArenaAPI's map rather than through the held
				// reference. The wave number is written before the end check, so with 3 waves the
				// stored values go 1, 2, 3.
				ArenaAPI.getInstance().getArenaData().get(getArena().getName()).setWavesPassed(i);
				if(i >= getWaves() && getWaves() > 0) {
					ArenaAPI.getInstance().changeState(getArena(), GladMode.EventState.STARTED, GladMode.EventReason.CHANGETO);
					stop(true);
					return;
				}
				
				// This runs on every non-final wave, so INWAIT is set again on each run, not just
				// once.
				ArenaAPI.getInstance().changeState(getArena(), GladMode.EventState.INWAIT, GladMode.EventReason.CHANGETO);
				
				i++;
				
			}
		}, getArena().getInfo().getTasks_preLobby_Start() * 20L, getArena().getInfo().getTasks_preLobby_Next() * 20L).getTaskId());
		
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
