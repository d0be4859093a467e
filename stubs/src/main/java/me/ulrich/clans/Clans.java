// Stand-in for the clans plug-in ("UClans"): clans kept in memory, its APIs, and a console command
// `clan create TAG LEADER [MEMBERS...]`, `clan kick PLAYER`, `clan delete TAG` that fires the plug-in's events.
package me.ulrich.clans;

import java.util.Arrays;

import me.ulrich.clans.api.ClanAPI;
import me.ulrich.clans.api.PlayerAPI;
import me.ulrich.clans.events.ClanDeleteEvent;
import me.ulrich.clans.events.ClanKickEvent;
import me.ulrich.clans.packets.ClanData;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Clans extends JavaPlugin implements CommandExecutor {

    private static Clans core;

    private final ClanAPI clanAPI = new ClanAPI();

    private final PlayerAPI playerAPI = new PlayerAPI();

    public static Clans getCore() {
        return core;
    }

    public ClanAPI getClanAPI() {
        return clanAPI;
    }

    public PlayerAPI getPlayerAPI() {
        return playerAPI;
    }

    @Override
    public void onEnable() {
        core = this;
        getCommand("clan").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length >= 3 && args[0].equalsIgnoreCase("create")) {
            if (clanAPI.getClanByTag(args[1]) >= 0 || playerAPI.hasClan(args[2])) {
                sender.sendMessage("That clan or leader exists already.");
                return true;
            }
            clanAPI.createClan(args[1], args[2], Arrays.asList(args).subList(3, args.length));
            sender.sendMessage("Clan " + args[1] + " created.");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("kick") && playerAPI.hasClan(args[1])) {
            ClanData clan = clanAPI.getClan(playerAPI.getClanID(args[1]));
            Bukkit.getPluginManager().callEvent(new ClanKickEvent(args[1]));
            clan.getMembers().remove(args[1]);
            sender.sendMessage(args[1] + " was kicked from " + clan.getTag() + ".");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("delete") && clanAPI.getClanByTag(args[1]) >= 0) {
            ClanData clan = clanAPI.getClan(clanAPI.getClanByTag(args[1]));
            Bukkit.getPluginManager().callEvent(new ClanDeleteEvent(clan));
            clanAPI.deleteClan(clan.getId());
            sender.sendMessage("Clan " + clan.getTag() + " deleted.");
        } else {
            sender.sendMessage("Usage: clan create TAG LEADER [MEMBERS...] | clan kick PLAYER (not a leader) | clan delete TAG");
        }
        return true;
    }
}
