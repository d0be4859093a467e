package me.ulrich.gladiator.packets;

import java.util.List;

/**
 * One "Timer" group from the config: the times and days it fires on, the console commands it runs,
 * whether it is enabled and the minimum number of online players.
 */
public class Commands {

	private String id;
	private List<String> time;
	private List<String> days;
	private List<String> commandList;
	private boolean enabled;
	private int minPlayers;


	public Commands(String id, List<String> time, List<String> days, List<String> commandList, boolean enabled, int minPlayers) {
		this.setId(id);
		this.setTime(time);
		this.setDays(days);
		this.setCommandList(commandList);
		this.setEnabled(enabled);
		this.setMinPlayers(minPlayers);
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public List<String> getTime() {
		return time;
	}


	public void setTime(List<String> time) {
		this.time = time;
	}


	public List<String> getDays() {
		return days;
	}


	public void setDays(List<String> days) {
		this.days = days;
	}


	public List<String> getCommandList() {
		return commandList;
	}


	public void setCommandList(List<String> commandList) {
		this.commandList = commandList;
	}


	public boolean isEnabled() {
		return enabled;
	}


	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	public int getMinPlayers() {
		return minPlayers;
	}


	public void setMinPlayers(int minPlayers) {
		this.minPlayers = minPlayers;
	}


}
