/*
 * Repeating scheduler task that opens an arena event. The constructor stores the sender, the arena
 * and the event type, reads the preStart wave count and launches the timer. Each non-final run
 * records the wave number and sets the arena to INLOBBY. When the count is reached, the arena
 * moves to INWAIT and the task unregisters and cancels itself. The start and interval are
 * multiplied by 20, turning seconds into ticks.
 */
package me.ulrich.gladiator.tasks;

import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.api.ArenaAPI;
import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.manager.GladMode;
import me.ulrich.gladiator.packets.ArenaData;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class GladPreStart {

	private int task;
	private int waves;
	/**
	 * The sender that requested the start; it is kept with the task and returned by getPlayer.
	 */
	private CommandSender player;
	private ArenaData arena;
	private GladMode.EventType type;
	
	public GladPreStart(CommandSender sender, ArenaData arena, GladMode.EventType type) {
		setPlayer(sender);
		setArena(arena);
		setType(type);
		setWaves(arena.getInfo().getTasks_preStart_Waves());
		start();
	}
	
	private void start() {
		setTask(Bukkit.getScheduler().runTaskTimer(Glad.getCore(), new Runnable() {
			
			private int i = 1;
			
			public void run() {

				// The end check comes before the wave is recorded. With 3 waves, the stored values
				// are only 1 and 2, and the third run just changes the state. A wave count of 0 or
				// less keeps the task in INLOBBY indefinitely.
				if(i >= getWaves() && getWaves() > 0) {
					ArenaAPI.getInstance().changeState(arena, GladMode.EventState.INWAIT, GladMode.EventReason.CHANGETO);
					stop(true);
					return;
				}
				
				ArenaAPI.getInstance().getArenaData().get(getArena().getName()).setWavesPassed(i);
				ArenaAPI.getInstance().changeState(getArena(), GladMode.EventState.INLOBBY, GladMode.EventReason.CHANGETO);
				i++;
			}
		}, getArena().getInfo().getTasks_preStart_Start() * 20L, getArena().getInfo().getTasks_preStart_Next() * 20L).getTaskId());
		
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

	public CommandSender getPlayer() {
		return player;
	}

	public void setPlayer(CommandSender sender) {
		this.player = sender;
	}

	public ArenaData getArena() {
		return arena;
	}

	public void setArena(ArenaData arena) {
		this.arena = arena;
	}

	public GladMode.EventType getType() {
		return type;
	}

	public void setType(GladMode.EventType type) {
		this.type = type;
	}
}
