package me.ulrich.gladiator.events;

import me.ulrich.gladiator.packets.ArenaData;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Bukkit event fired by ArenaAPI.changeState after the new state is set on the arena. It cannot be
 * cancelled.
 */
public class ChangeEventState extends Event {

	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	/**
	 * Bukkit finds listeners through this static method; it must return the same list as
	 * getHandlers().
	 */
	public static HandlerList getHandlerList() {
		return handlers;
	}

	private ArenaData arena;

	public ChangeEventState(ArenaData arena) {
		setArena(arena);
	}

	public ArenaData getArena() {
		return this.arena;
	}

	public void setArena(ArenaData arena) {
		this.arena = arena;
	}
}
