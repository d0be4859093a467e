// Stand-in for the clans plug-in's ClanKickEvent: a player (by name) is being kicked from a clan.
package me.ulrich.clans.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ClanKickEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final String clanplayer;

    public ClanKickEvent(String clanplayer) {
        this.clanplayer = clanplayer;
    }

    public String getClanplayer() {
        return clanplayer;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
