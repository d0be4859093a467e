// Stand-in for the clans plug-in's PlayerAPI: which clan a player (by name) belongs to.
package me.ulrich.clans.api;

import me.ulrich.clans.Clans;
import me.ulrich.clans.packets.ClanData;

public class PlayerAPI {

    public static PlayerAPI getInstance() {
        return Clans.getCore().getPlayerAPI();
    }

    public boolean hasClan(String playerName) {
        return getClanID(playerName) >= 0;
    }

    /** The id of the player's clan, or -1. */
    public int getClanID(String playerName) {
        for (ClanData clan : ClanAPI.getInstance().getClans()) {
            if (clan.getMembers().contains(playerName)) {
                return clan.getId();
            }
        }
        return -1;
    }
}
