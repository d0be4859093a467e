// Stand-in for the clans plug-in's ClanDeleteEvent: a clan is being deleted.
package me.ulrich.clans.events;

import me.ulrich.clans.packets.ClanData;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ClanDeleteEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final ClanData clan;

    public ClanDeleteEvent(ClanData clan) {
        this.clan = clan;
    }

    public ClanData getClan() {
        return clan;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
