// Stand-in for the clans plug-in's ClanAPI: the clans by id, looked up by tag, and the global friendly-fire switch.
package me.ulrich.clans.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.ulrich.clans.Clans;
import me.ulrich.clans.packets.ClanData;

public class ClanAPI {

    private final Map<Integer, ClanData> clans = new LinkedHashMap<>();
    private int nextId = 1;
    private boolean globalFF;

    public static ClanAPI getInstance() {
        return Clans.getCore().getClanAPI();
    }

    public ClanData createClan(String tag, String leader, List<String> members) {
        List<String> all = new ArrayList<>();
        all.add(leader);
        all.addAll(members);
        ClanData clan = new ClanData(nextId++, tag, leader, all);
        clans.put(clan.getId(), clan);
        return clan;
    }

    public void deleteClan(int clanId) {
        clans.remove(clanId);
    }

    public Collection<ClanData> getClans() {
        return clans.values();
    }

    public ClanData getClan(int clanId) {
        return clans.get(clanId);
    }

    public boolean clanExists(int clanId) {
        return clans.containsKey(clanId);
    }

    /** The id of the clan with that tag (colours ignored), or -1. */
    public int getClanByTag(String tag) {
        for (ClanData clan : clans.values()) {
            if (clan.getTagNoColor().equalsIgnoreCase(tag)) {
                return clan.getId();
            }
        }
        return -1;
    }

    public boolean isGlobalFF() {
        return globalFF;
    }

    public void setGlobalFF(boolean globalFF) {
        this.globalFF = globalFF;
    }
}
