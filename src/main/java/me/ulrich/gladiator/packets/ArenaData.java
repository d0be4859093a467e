/*
 * Holds one arena's state as a mutable record. The constructor stores fifteen values, each through
 * its setter, and every field then has a plain getter and setter with no checks or conversion.
 */
package me.ulrich.gladiator.packets;

import me.ulrich.gladiator.manager.GladMode.EventState;
import me.ulrich.gladiator.manager.GladMode.EventType;

public class ArenaData {

	private String name;
	private String created;
	private EventState state;
	/**
	 * leftLoc, rightLoc, spawn, lobby, exit and watch are kept as raw strings, and nothing in this
	 * class parses or validates them, so any format rules live in the code that builds and reads
	 * them.
	 */
	private String leftLoc;
	private String rightLoc;
	private String spawn;
	private String lobby;
	private String exit;
	private String watch;
	private boolean enabled;
	/**
	 * votes and rateVotes are plain ints with no bound enforced here, so a setter accepts negative
	 * values, and any overflow comes from the caller's arithmetic.
	 */
	private int votes;
	private int rateVotes;
	private EventType type;
	/**
	 * The ArenaInfo reference is stored as given, so a change made through getInfo() or through
	 * another holder of the same object is seen by this arena too.
	 */
	private ArenaInfo info;
	private int wavesPassed;
	
	
	/**
	 * Arguments are positional, and neighbours share types (six strings follow state, and two ints
	 * sit side by side), so swapping two still compiles but fills the wrong fields. Routing
	 * through the setters means any logic later added to a setter also runs at construction.
	 */
	public ArenaData(String name, String created, EventState state, String leftLoc, String rightLoc, String spawn, String lobby, String exit, String watch, boolean enabled, int votes, int rateVotes, EventType type, ArenaInfo info, int wavesPassed) {
		this.setName(name);
		this.setCreated(created);
		this.setState(state);
		this.setLeftLoc(leftLoc);
		this.setRightLoc(rightLoc);
		this.setSpawn(spawn);
		this.setLobby(lobby);
		this.setExit(exit);
		this.setWatch(watch);
		this.setEnabled(enabled);
		this.setVotes(votes);
		this.setRateVotes(rateVotes);
		this.setType(type);
		this.setInfo(info);
		this.setWavesPassed(wavesPassed);
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getCreated() {
		return created;
	}


	public void setCreated(String created) {
		this.created = created;
	}


	public String getLeftLoc() {
		return leftLoc;
	}


	public void setLeftLoc(String leftLoc) {
		this.leftLoc = leftLoc;
	}


	public String getRightLoc() {
		return rightLoc;
	}


	public void setRightLoc(String rightLoc) {
		this.rightLoc = rightLoc;
	}


	public EventState getState() {
		return state;
	}


	public void setState(EventState state) {
		this.state = state;
	}


	public String getSpawn() {
		return spawn;
	}


	public void setSpawn(String spawn) {
		this.spawn = spawn;
	}


	public String getLobby() {
		return lobby;
	}


	public void setLobby(String lobby) {
		this.lobby = lobby;
	}


	public String getExit() {
		return exit;
	}


	public void setExit(String exit) {
		this.exit = exit;
	}


	public boolean isEnabled() {
		return enabled;
	}


	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	public int getVotes() {
		return votes;
	}


	public void setVotes(int votes) {
		this.votes = votes;
	}


	public int getRateVotes() {
		return rateVotes;
	}


	public void setRateVotes(int rateVotes) {
		this.rateVotes = rateVotes;
	}


	public EventType getType() {
		return type;
	}


	public void setType(EventType type) {
		this.type = type;
	}


	public String getWatch() {
		return watch;
	}


	public void setWatch(String watch) {
		this.watch = watch;
	}


	public ArenaInfo getInfo() {
		return info;
	}


	public void setInfo(ArenaInfo info) {
		this.info = info;
	}


	public int getWavesPassed() {
		return wavesPassed;
	}


	public void setWavesPassed(int wavesPassed) {
		this.wavesPassed = wavesPassed;
	}
	
	
}
