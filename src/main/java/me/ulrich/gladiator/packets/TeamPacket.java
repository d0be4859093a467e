/*
 * Groups a team's name, description, colour, a boxed byte and its online Player objects, each set
 * through its setter by the constructor. Because bytes is a Byte rather than a byte, it can hold
 * null, and unboxing a null into a primitive throws NullPointerException.
 */
package me.ulrich.gladiator.packets;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * A team registered through TeamAPI. The players list is stored as passed, not copied.
 */
public class TeamPacket {

	private String name;
	private String desc;
	private String color;
	private Byte bytes;
	/**
	 * Live Player objects, not player names.
	 */
	private List<Player> players;


	public TeamPacket(String name, String desc, String color, Byte bytes, List<Player> players) {
		this.setName(name);
		this.setDesc(desc);
		this.setColor(color);
		this.setBytes(bytes);
		this.setPlayers(players);
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getDesc() {
		return desc;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}


	public String getColor() {
		return color;
	}


	public void setColor(String color) {
		this.color = color;
	}


	public Byte getBytes() {
		return bytes;
	}


	public void setBytes(Byte bytes) {
		this.bytes = bytes;
	}


	public List<Player> getPlayers() {
		return players;
	}


	public void setPlayers(List<Player> players) {
		this.players = players;
	}


}
