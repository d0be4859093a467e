/*
 * A cancellable Bukkit event that carries an ArenaData and a GladMode.EventType, and both can be
 * replaced after construction. Listeners stop it with setCancelled(true), and cancelled starts
 * false.
 */
package me.ulrich.gladiator.events;

import me.ulrich.gladiator.manager.GladMode;
import me.ulrich.gladiator.packets.ArenaData;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GladStartEvent extends Event implements Cancellable {

	/**
	 * This list is shared by every instance. Bukkit finds it through the static getHandlerList,
	 * and getHandlers must return the same list for dispatch to reach registered listeners.
	 */
	private static final HandlerList handlers = new HandlerList();

	public boolean isCancelled() {
		return this.cancelled;
	}

	private boolean cancelled = false;

	public void setCancelled(boolean b) {
		this.cancelled = b;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	private ArenaData arena;
	private GladMode.EventType type;

	public GladStartEvent(ArenaData arena, GladMode.EventType type) {
		setArena(arena);
		setType(type);
	}

	public ArenaData getArena() {
		return this.arena;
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
