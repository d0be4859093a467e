/*
 * Keeps event teams in step with clan changes. When a clan is deleted, it is removed from the
 * arena if it is in the teams, matched by its tag without colour. When a clan member is kicked,
 * that player leaves the arena as if they had quit, but only if they are online and in an event.
 */
package me.ulrich.gladiator.Listerns;

import me.ulrich.clans.events.ClanDeleteEvent;
import me.ulrich.clans.events.ClanKickEvent;
import me.ulrich.gladiator.api.GladAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class UClansListerns implements Listener {


    @EventHandler
    public void onClanDelete(ClanDeleteEvent e) {
        if (!GladAPI.getInstance().hasClaninTeams(e.getClan().getTagNoColor())) return;

        GladAPI.getInstance().removeClanToArena(e.getClan().getTagNoColor());
    }

    @EventHandler
    public void onPlayerLeave(ClanKickEvent e) {

        try {

            // Bukkit.getPlayer returns null for players who are not online. The resulting
            // exception is caught by the empty handler, so the kick is ignored.
            if (!Bukkit.getPlayer(e.getClanplayer()).isOnline())
                return;

            Player player = Bukkit.getPlayer(e.getClanplayer());

            if (!GladAPI.getInstance().playerIsInEvent(player))
                return;

            // Passes "PlayerQuitEvent" as the reason, so a kick is handled like a quit.
            GladAPI.getInstance().leavePlayerArena(player, "PlayerQuitEvent");
        } catch (Exception e1) {

        }
    }

}
