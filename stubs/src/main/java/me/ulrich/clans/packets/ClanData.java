// Stand-in for the clans plug-in's ClanData: a clan's id, tag, leader and members (the leader among them).
package me.ulrich.clans.packets;

import java.util.List;

import org.bukkit.ChatColor;

public class ClanData {

    private final int id;
    private final String tag;
    private final String leader;
    private final List<String> members;

    public ClanData(int id, String tag, String leader, List<String> members) {
        this.id = id;
        this.tag = tag;
        this.leader = leader;
        this.members = members;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getTagNoColor() {
        return ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', tag));
    }

    public String getLeader() {
        return leader;
    }

    public List<String> getMembers() {
        return members;
    }
}
