/*
 * Ties one tag identifier to the names of its holders, the time it was granted and its display
 * text, all set by the constructor through the setters. The players list is held by reference, so
 * adding a name to the list returned by getPlayers changes this object.
 */
package me.ulrich.gladiator.packets;

import java.util.List;

/**
 * A reward tag and the players holding it. The date is in unix seconds.
 */
public class PlayerTagData {

	private String identifier;
	private List<String> players;
	/**
	 * Multiply by 1000 before building a java.util.Date from it.
	 */
	private long date;
	private String formatedtag;


	public PlayerTagData(String identifier, List<String> players, long date, String formatedtag) {
		this.setIdentifier(identifier);
		this.setPlayers(players);
		this.setDate(date);
		this.setFormatedtag(formatedtag);
	}


	public String getIdentifier() {
		return identifier;
	}


	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}


	public List<String> getPlayers() {
		return players;
	}


	public void setPlayers(List<String> players) {
		this.players = players;
	}


	public long getDate() {
		return date;
	}


	public void setDate(long date) {
		this.date = date;
	}


	public String getFormatedtag() {
		return formatedtag;
	}


	public void setFormatedtag(String formatedtag) {
		this.formatedtag = formatedtag;
	}


}
