/*
 * Ranks the teams from TeamAPI by player count. getTop and getLower each clear and refill a static
 * insertion-ordered map, so every call changes the map an earlier call returned.
 */
package me.ulrich.gladiator.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import me.ulrich.gladiator.api.TeamAPI;
import me.ulrich.gladiator.packets.TeamPacket;

import org.bukkit.Bukkit;

public class Sort {

	/**
	 * LinkedHashMap keeps insertion order, so iteration follows the order in which getTop put the
	 * entries.
	 */
	private static HashMap<String, Integer> teamSize = new LinkedHashMap<>();
	private static HashMap<Integer, String> teamSizeLow = new LinkedHashMap<>();

	public static HashMap<String, Integer> getTop() {
		final ArrayList<TeamPacket> team = new ArrayList<>(TeamAPI.getInstance().getTeams().values());
		sort(team);
		getTeamSize().clear();
		for (TeamPacket data : team) {
			// Teams with no players are left out of the ranking.
			if (data.getPlayers().size() > 0) {
				getTeamSize().put(data.getName(), data.getPlayers().size());
			}
		}
		// This is the shared map itself, not a copy, so the next call clears it.
		return getTeamSize();
	}

	public static HashMap<Integer, String> getLower() {
		final ArrayList<TeamPacket> team = new ArrayList<>(TeamAPI.getInstance().getTeams().values());
		Bukkit.getConsoleSender().sendMessage("### " + team.size());
		getTeamSizeLow().clear();
		for (TeamPacket data : team) {
			if (data.getPlayers().size() > 0) {
				// The size is the key, so teams of equal size overwrite each other: two teams of 3
				// players leave only the later one.
				getTeamSizeLow().put(data.getPlayers().size(), data.getName());
			}
		}
		// This orders the entries by team name, not by size: {3:"b", 1:"a"} becomes 1→"a", then
		// 3→"b".
		LinkedHashMap<Integer, String> sorted = sortHashMapByValues(getTeamSizeLow());
		Bukkit.getConsoleSender().sendMessage("### " + sorted.size());
		return sorted;
	}

	// Orders the entries by value, pairing each sorted value with the first unused key that maps to it.
	public static LinkedHashMap<Integer, String> sortHashMapByValues(HashMap<Integer, String> passedMap) {
		List<Integer> mapKeys = new ArrayList<>(passedMap.keySet());
		List<String> mapValues = new ArrayList<>(passedMap.values());
		Collections.sort(mapValues);
		Collections.sort(mapKeys);

		LinkedHashMap<Integer, String> sortedMap = new LinkedHashMap<>();

		Iterator<String> valueIt = mapValues.iterator();
		while (valueIt.hasNext()) {
			String val = valueIt.next();
			Iterator<Integer> keyIt = mapKeys.iterator();

			while (keyIt.hasNext()) {
				Integer key = keyIt.next();
				// The keys are sorted, so a repeated name is paired with the smallest unused key
				// first.
				if (passedMap.get(key).equals(val)) {
					keyIt.remove();
					sortedMap.put(key, val);
					break;
				}
			}
		}
		return sortedMap;
	}

	private static void sort(List<TeamPacket> clans) {
		Collections.sort(clans, new Comparator<TeamPacket>() {
			@Override
			public int compare(TeamPacket o1, TeamPacket o2) {
				// The reversed arguments put the largest team first, and teams of equal size keep
				// their map order because the sort is stable.
				return Integer.compare(o2.getPlayers().size(), o1.getPlayers().size());
			}
		});
	}

	public static HashMap<String, Integer> getTeamSize() {
		return teamSize;
	}

	public static void setTeamSize(HashMap<String, Integer> teamSize) {
		Sort.teamSize = teamSize;
	}

	public static HashMap<Integer, String> getTeamSizeLow() {
		return teamSizeLow;
	}

	public static void setTeamSizeLow(HashMap<Integer, String> teamSizeLow) {
		Sort.teamSizeLow = teamSizeLow;
	}

}
