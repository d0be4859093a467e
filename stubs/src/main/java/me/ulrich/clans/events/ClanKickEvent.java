// Stand-in for the clans plug-in's ClanKickEvent: a player (by name) is being kicked from a clan.
package me.ulrich.clans.events;

import me.ulrich.clans.packets.ClanData;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ClanKickEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final String clanplayer;
    private final ClanData clan;

    public ClanKickEvent(String clanplayer, ClanData clan) {
        this.clanplayer = clanplayer;
        this.clan = clan;
    }

    public String getClanplayer() {
        return clanplayer;
    }

    public ClanData getClan() {
        return clan;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
