package me.ulrich.gladiator.packets;

import java.util.List;

/**
 * One team taking part in an arena event: the team name, the names of its players and the arena
 * name. The players list is stored as passed, not copied.
 */
public class TeamData {

	private String teamName;
	private List<String> players;
	private String arena;


	public TeamData(String teamName, List<String> players, String arena) {
		this.setTeamName(teamName);
		this.setPlayers(players);
		this.setArena(arena);
	}


	public String getTeamName() {
		return teamName;
	}


	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}


	public List<String> getPlayers() {
		return players;
	}


	public void setPlayers(List<String> players) {
		this.players = players;
	}


	public String getArena() {
		return arena;
	}


	public void setArena(String arena) {
		this.arena = arena;
	}


}
