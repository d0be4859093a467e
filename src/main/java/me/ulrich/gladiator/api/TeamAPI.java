/*
 * Keeps an in-memory registry of teams keyed by name, with lookups and membership changes built on
 * it. Registration refuses a name already present, and the other methods reach teams through
 * teamExists and getTeams. A player's team is found by scanning every team's player list in map
 * order and taking the first one that contains the player, so membership lives only in those
 * lists. Most methods catch any exception and answer false or null.
 */
package me.ulrich.gladiator.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.packets.TeamPacket;
import me.ulrich.gladiator.utils.Sort;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TeamAPI {

	/**
	 * Keyed by the team name given to registerTeam, which addPlayerTeam and removePlayer later
	 * look up through getName().
	 */
	private HashMap<String, TeamPacket> teams = new HashMap<>();

	public static TeamAPI getInstance() {
		return Glad.getCore().getTeamAPI();
	}
	
	/**
	 * Returns false when the name is already taken, leaving the stored team untouched, and true
	 * once the new team is stored.
	 */
	public boolean registerTeam(String name, String desc, String color, Byte bytes, List<Player> players) {
		try {
			if(teamExists(name) == true) {
				return false;
			}
			TeamPacket team = new TeamPacket(name, desc, color, bytes, players);
			getTeams().put(name, team);
			return true;
		}catch(Exception e) {}
		return false;
	}

	public boolean teamExists(String name) {
		try {
			if(!getTeams().containsKey(name)) {
				return false;
			}
			return true;
		}catch(Exception e) {}
		return false;
	}

	public TeamPacket getTeam(String name) {
		try {
			if(teamExists(name) == false) {
				return null;
			}
			return getTeams().get(name);
		}catch(Exception e) {}
		return null;
	}

	/**
	 * Takes the last entry of Sort.getTop(), which lists the largest team first. An empty map
	 * leaves the entry null, which throws and is caught, so the result is null.
	 */
	public TeamPacket getTeamLowPlayers() {
		try {
			HashMap<String, Integer> low = Sort.getTop();
			Bukkit.getConsoleSender().sendMessage("@@@ size: " + low.size());
			Map.Entry<String, Integer> lowest = null;
			for(Map.Entry<String, Integer> entry : low.entrySet()) lowest = entry;
			Bukkit.getConsoleSender().sendMessage("@@@ first: " + lowest.getValue());
			return getTeam(lowest.getKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns null only when the team's name isn't registered; otherwise it returns the team
	 * passed in, whether or not the player was added. A player already in any team, this one
	 * included, is not added again.
	 */
	public TeamPacket addPlayerTeam(Player player, TeamPacket team) {
		if(teamExists(team.getName()) == true) {
			if(playerIsInTeam(player) == false) {
				List<Player> players = team.getPlayers();
				players.add(player);
				// The changed list is set on the team stored under that name, which may be a
				// different object from the argument.
				getTeams().get(team.getName()).setPlayers(players);
			}
			return team;
		}
		return null;
	}

	public boolean removePlayer(Player player) {
		try {
			if(playerIsInTeam(player) == false) {
				return false;
			}
			// Membership was confirmed just above, so this scan finds a team.
			TeamPacket team = getPlayerTeam(player);
			List<Player> players = team.getPlayers();
			players.remove(player);
			getTeams().get(team.getName()).setPlayers(players);
			return true;
		}catch(Exception e) {}
		return false;
	}

	public boolean playerIsInTeam(Player player) {
		try {
			HashMap<String, TeamPacket> teamlist = getTeams();
			Iterator<Map.Entry<String, TeamPacket>> teamlistIterator = teamlist.entrySet().iterator();
			Map.Entry<String, TeamPacket> tm;
			// Loops until some team's list contains the player; an exhausted iterator ends it with
			// false, and an exception such as a null player list also yields false.
			do {
				if(!teamlistIterator.hasNext()) {
					return false;
				}
				tm = teamlistIterator.next();
			}
			while(!tm.getValue().getPlayers().contains(player));
			return true;
		}catch(Exception e) {}
		return false;
	}

	public TeamPacket getPlayerTeam(Player player) {
		try {
			HashMap<String, TeamPacket> teamlist = getTeams();
			Iterator<Map.Entry<String, TeamPacket>> teamlistIterator = teamlist.entrySet().iterator();
			Map.Entry<String, TeamPacket> tm;
			do {
				if(!teamlistIterator.hasNext()) {
					return null;
				}
				tm = teamlistIterator.next();
			}
			while(!tm.getValue().getPlayers().contains(player));
			return tm.getValue();
		}catch(Exception e) {}
		return null;
	}

	public HashMap<String, TeamPacket> getTeams() {
		return teams;
	}

	public void setTeams(HashMap<String, TeamPacket> teams) {
		this.teams = teams;
	}
}
