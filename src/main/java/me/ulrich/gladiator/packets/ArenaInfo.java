/*
 * Carries one arena's configuration as a mutable record: entry price, mode and start counts,
 * inventory handling, Start, Next and Waves integers for four task phases, and the tag and command
 * rewards. The constructor passes each of its thirty-six arguments to the matching setter, and
 * every field then has a plain getter and setter with no validation, defaults or copying. Code
 * that reads these values decides what they mean, and this class only holds them.
 */
package me.ulrich.gladiator.packets;

import java.util.List;

public class ArenaInfo {

	private String arenaName;
	/**
	 * priceEnter is a double with no sign or range check, so whatever the caller passes, including
	 * zero or a negative value, is stored and returned unchanged.
	 */
	private double priceEnter;
	/**
	 * mode_Type is free text rather than an enum, so this class accepts any string, including
	 * null, and no check against a fixed set of modes happens here.
	 */
	private String mode_Type;
	private boolean mode_inlobbyTowaitTeleportTospawn;
	/**
	 * The start and capacity counts are independent ints, and nothing here keeps
	 * mode_minClansStart at or below mode_maxClans or rejects negatives, so that consistency
	 * depends on whoever sets them.
	 */
	private int mode_minOnlineStart;
	private int mode_minClansStart;
	private int mode_maxClans;
	private int mode_minPlayersStart;
	private boolean mode_Inventory_JoinEmpty;
	private boolean mode_Inventory_JoinReceive;
	/**
	 * The join items arrive already serialized as one string and are kept as text, and nothing in
	 * this class decodes or checks it.
	 */
	private String mode_Inventory_JoinItemsSerialized;
	/**
	 * Task values come in groups per phase: checkEnd has only Start and Next, while preLobby,
	 * preStart and preEnding each add a Waves count. All eleven are plain ints with no unit or
	 * bound enforced here.
	 */
	private int tasks_checkEnd_Start;
	private int tasks_checkEnd_Next;
	private int tasks_preLobby_Waves;
	private int tasks_preLobby_Start;
	private int tasks_preLobby_Next;
	private int tasks_preStart_Waves;
	private int tasks_preStart_Start;
	private int tasks_preStart_Next;
	private int tasks_preEnding_Waves;
	private int tasks_preEnding_Start;
	private int tasks_preEnding_Next;
	/**
	 * Tag and command rewards use parallel flag sets: an Enabled switch plus ToLeader, ToMembers
	 * and ToLives recipient flags. The flags are stored independently, so a recipient flag can be
	 * true while Enabled is false, and combining them is left to the code that reads them.
	 */
	private boolean rewards_Tag_Enabled;
	private String rewards_Tag_Format;
	private boolean rewards_Tag_ToLeader;
	private boolean rewards_Tag_ToMembers;
	private boolean rewards_Tag_ToLives;
	private boolean rewards_Commands_Enabled;
	private boolean rewards_Commands_ToLeader;
	private boolean rewards_Commands_ToMembers;
	private boolean rewards_Commands_ToLives;
	/**
	 * The command list and the description list are separate references, and their lengths or
	 * index pairing are not checked here, so if code relies on entry i of one matching entry i of
	 * the other, nothing in this class keeps them aligned.
	 */
	private List<String> rewards_Commands_List;
	private List<String> rewards_Commands_Desc;
	/**
	 * Like the two reward lists, the join commands list is held by reference, not copied.
	 */
	private List<String> mode_joinEventCommands;
	private boolean mode_inventory_ClearEnd;
	private boolean mode_inventory_ClearLeave;
	
	
	
	/**
	 * Parameter order differs from field order: mode_joinEventCommands comes right after
	 * mode_minPlayersStart, and the two inventory clear flags come before
	 * mode_Inventory_JoinItemsSerialized. With long runs of adjacent booleans and ints, swapping
	 * two arguments compiles silently and stores values in the wrong fields, so match calls to
	 * this signature, not to the field list.
	 */
	public ArenaInfo(String arenaName, double priceEnter, String mode_Type, boolean mode_inlobbyTowaitTeleportTospawn,
			int mode_minOnlineStart, int mode_minClansStart, int mode_maxClans, int mode_minPlayersStart, List<String> mode_joinEventCommands, boolean mode_Inventory_JoinEmpty,
			boolean mode_Inventory_JoinReceive, boolean mode_inventory_ClearEnd, boolean mode_inventory_ClearLeave, String mode_Inventory_JoinItemsSerialized, int tasks_checkEnd_Start,
			int tasks_checkEnd_Next, int tasks_preLobby_Waves, int tasks_preLobby_Start, int tasks_preLobby_Next,
			int tasks_preStart_Waves, int tasks_preStart_Start, int tasks_preStart_Next, int tasks_preEnding_Waves,
			int tasks_preEnding_Start, int tasks_preEnding_Next, boolean rewards_Tag_Enabled,
			String rewards_Tag_Format, boolean rewards_Tag_ToLeader, boolean rewards_Tag_ToMembers,
			boolean rewards_Tag_ToLives, boolean rewards_Commands_Enabled, boolean rewards_Commands_ToLeader,
			boolean rewards_Commands_ToMembers, boolean rewards_Commands_ToLives, List<String> rewards_Commands_List,
			List<String> rewards_Commands_Desc) {
		// Setting through the setters rather than the fields means any check later added to a
		// setter also applies at construction. The order of these calls does not matter because no
		// setter reads another field.
		this.setArenaName(arenaName);
		this.setPriceEnter(priceEnter);
		this.setMode_Type(mode_Type);
		this.setMode_inlobbyTowaitTeleportTospawn(mode_inlobbyTowaitTeleportTospawn);
		this.setMode_minOnlineStart(mode_minOnlineStart);
		this.setMode_minClansStart(mode_minClansStart);
		this.setMode_maxClans(mode_maxClans);
		this.setMode_minPlayersStart(mode_minPlayersStart);
		this.setMode_joinEventCommands(mode_joinEventCommands);
		this.setMode_Inventory_JoinEmpty(mode_Inventory_JoinEmpty);
		this.setMode_Inventory_JoinReceive(mode_Inventory_JoinReceive);
		this.setMode_Inventory_JoinItemsSerialized(mode_Inventory_JoinItemsSerialized);
		this.setMode_inventory_ClearEnd(mode_inventory_ClearEnd);
		this.setMode_inventory_ClearLeave(mode_inventory_ClearLeave);
		this.setTasks_checkEnd_Start(tasks_checkEnd_Start);
		this.setTasks_checkEnd_Next(tasks_checkEnd_Next);
		this.setTasks_preLobby_Waves(tasks_preLobby_Waves);
		this.setTasks_preLobby_Start(tasks_preLobby_Start);
		this.setTasks_preLobby_Next(tasks_preLobby_Next);
		this.setTasks_preStart_Waves(tasks_preStart_Waves);
		this.setTasks_preStart_Start(tasks_preStart_Start);
		this.setTasks_preStart_Next(tasks_preStart_Next);
		this.setTasks_preEnding_Waves(tasks_preEnding_Waves);
		this.setTasks_preEnding_Start(tasks_preEnding_Start);
		this.setTasks_preEnding_Next(tasks_preEnding_Next);
		this.setRewards_Tag_Enabled(rewards_Tag_Enabled);
		this.setRewards_Tag_Format(rewards_Tag_Format);
		this.setRewards_Tag_ToLeader(rewards_Tag_ToLeader);
		this.setRewards_Tag_ToMembers(rewards_Tag_ToMembers);
		this.setRewards_Tag_ToLives(rewards_Tag_ToLives);
		this.setRewards_Commands_Enabled(rewards_Commands_Enabled);
		this.setRewards_Commands_ToLeader(rewards_Commands_ToLeader);
		this.setRewards_Commands_ToMembers(rewards_Commands_ToMembers);
		this.setRewards_Commands_ToLives(rewards_Commands_ToLives);
		this.setRewards_Commands_List(rewards_Commands_List);
		this.setRewards_Commands_Desc(rewards_Commands_Desc);
	}
	
	
	/**
	 * Accessors from here down each read or write a single field with no side effects or checks.
	 * They follow neither field order nor constructor order.
	 */
	public String getArenaName() {
		return arenaName;
	}
	public void setArenaName(String arenaName) {
		this.arenaName = arenaName;
	}
	public String getMode_Type() {
		return mode_Type;
	}
	public void setMode_Type(String mode_Type) {
		this.mode_Type = mode_Type;
	}
	public int getMode_minOnlineStart() {
		return mode_minOnlineStart;
	}
	public void setMode_minOnlineStart(int mode_minOnlineStart) {
		this.mode_minOnlineStart = mode_minOnlineStart;
	}
	public int getMode_minClansStart() {
		return mode_minClansStart;
	}
	public void setMode_minClansStart(int mode_minClansStart) {
		this.mode_minClansStart = mode_minClansStart;
	}
	public int getMode_maxClans() {
		return mode_maxClans;
	}
	public void setMode_maxClans(int mode_maxClans) {
		this.mode_maxClans = mode_maxClans;
	}
	public int getMode_minPlayersStart() {
		return mode_minPlayersStart;
	}
	public void setMode_minPlayersStart(int mode_minPlayersStart) {
		this.mode_minPlayersStart = mode_minPlayersStart;
	}
	public int getTasks_checkEnd_Start() {
		return tasks_checkEnd_Start;
	}
	public void setTasks_checkEnd_Start(int tasks_checkEnd_Start) {
		this.tasks_checkEnd_Start = tasks_checkEnd_Start;
	}
	public int getTasks_preLobby_Waves() {
		return tasks_preLobby_Waves;
	}
	public void setTasks_preLobby_Waves(int tasks_preLobby_Waves) {
		this.tasks_preLobby_Waves = tasks_preLobby_Waves;
	}
	public int getTasks_checkEnd_Next() {
		return tasks_checkEnd_Next;
	}
	public void setTasks_checkEnd_Next(int tasks_checkEnd_Next) {
		this.tasks_checkEnd_Next = tasks_checkEnd_Next;
	}
	public int getTasks_preLobby_Start() {
		return tasks_preLobby_Start;
	}
	public void setTasks_preLobby_Start(int tasks_preLobby_Start) {
		this.tasks_preLobby_Start = tasks_preLobby_Start;
	}
	public int getTasks_preLobby_Next() {
		return tasks_preLobby_Next;
	}
	public void setTasks_preLobby_Next(int tasks_preLobby_Next) {
		this.tasks_preLobby_Next = tasks_preLobby_Next;
	}
	public int getTasks_preStart_Waves() {
		return tasks_preStart_Waves;
	}
	public void setTasks_preStart_Waves(int tasks_preStart_Waves) {
		this.tasks_preStart_Waves = tasks_preStart_Waves;
	}
	public int getTasks_preStart_Start() {
		return tasks_preStart_Start;
	}
	public void setTasks_preStart_Start(int tasks_preStart_Start) {
		this.tasks_preStart_Start = tasks_preStart_Start;
	}
	public int getTasks_preStart_Next() {
		return tasks_preStart_Next;
	}
	public void setTasks_preStart_Next(int tasks_preStart_Next) {
		this.tasks_preStart_Next = tasks_preStart_Next;
	}
	public int getTasks_preEnding_Waves() {
		return tasks_preEnding_Waves;
	}
	public void setTasks_preEnding_Waves(int tasks_preEnding_Waves) {
		this.tasks_preEnding_Waves = tasks_preEnding_Waves;
	}
	public int getTasks_preEnding_Start() {
		return tasks_preEnding_Start;
	}
	public void setTasks_preEnding_Start(int tasks_preEnding_Start) {
		this.tasks_preEnding_Start = tasks_preEnding_Start;
	}
	public int getTasks_preEnding_Next() {
		return tasks_preEnding_Next;
	}
	public void setTasks_preEnding_Next(int tasks_preEnding_Next) {
		this.tasks_preEnding_Next = tasks_preEnding_Next;
	}
	public boolean isRewards_Tag_Enabled() {
		return rewards_Tag_Enabled;
	}
	public void setRewards_Tag_Enabled(boolean rewards_Tag_Enabled) {
		this.rewards_Tag_Enabled = rewards_Tag_Enabled;
	}
	public String getRewards_Tag_Format() {
		return rewards_Tag_Format;
	}
	public void setRewards_Tag_Format(String rewards_Tag_Format) {
		this.rewards_Tag_Format = rewards_Tag_Format;
	}
	public boolean isRewards_Tag_ToLeader() {
		return rewards_Tag_ToLeader;
	}
	public void setRewards_Tag_ToLeader(boolean rewards_Tag_ToLeader) {
		this.rewards_Tag_ToLeader = rewards_Tag_ToLeader;
	}
	public boolean isRewards_Tag_ToMembers() {
		return rewards_Tag_ToMembers;
	}
	public void setRewards_Tag_ToMembers(boolean rewards_Tag_ToMembers) {
		this.rewards_Tag_ToMembers = rewards_Tag_ToMembers;
	}
	public boolean isRewards_Tag_ToLives() {
		return rewards_Tag_ToLives;
	}
	public void setRewards_Tag_ToLives(boolean rewards_Tag_ToLives) {
		this.rewards_Tag_ToLives = rewards_Tag_ToLives;
	}
	public boolean isRewards_Commands_Enabled() {
		return rewards_Commands_Enabled;
	}
	public void setRewards_Commands_Enabled(boolean rewards_Commands_Enabled) {
		this.rewards_Commands_Enabled = rewards_Commands_Enabled;
	}
	public boolean isRewards_Commands_ToLeader() {
		return rewards_Commands_ToLeader;
	}
	public void setRewards_Commands_ToLeader(boolean rewards_Commands_ToLeader) {
		this.rewards_Commands_ToLeader = rewards_Commands_ToLeader;
	}
	public boolean isRewards_Commands_ToMembers() {
		return rewards_Commands_ToMembers;
	}
	public void setRewards_Commands_ToMembers(boolean rewards_Commands_ToMembers) {
		this.rewards_Commands_ToMembers = rewards_Commands_ToMembers;
	}
	public boolean isRewards_Commands_ToLives() {
		return rewards_Commands_ToLives;
	}
	public void setRewards_Commands_ToLives(boolean rewards_Commands_ToLives) {
		this.rewards_Commands_ToLives = rewards_Commands_ToLives;
	}
	/**
	 * Returns the stored list itself, so if that list is modifiable, a caller that adds or removes
	 * commands through it changes this object's rewards. It returns null if null was passed in.
	 */
	public List<String> getRewards_Commands_List() {
		return rewards_Commands_List;
	}
	/**
	 * Stores the caller's reference, so later changes the caller makes to that list show up here
	 * too.
	 */
	public void setRewards_Commands_List(List<String> rewards_Commands_List) {
		this.rewards_Commands_List = rewards_Commands_List;
	}
	public List<String> getRewards_Commands_Desc() {
		return rewards_Commands_Desc;
	}
	public void setRewards_Commands_Desc(List<String> rewards_Commands_Desc) {
		this.rewards_Commands_Desc = rewards_Commands_Desc;
	}
	public boolean isMode_inlobbyTowaitTeleportTospawn() {
		return mode_inlobbyTowaitTeleportTospawn;
	}
	public void setMode_inlobbyTowaitTeleportTospawn(boolean mode_inlobbyTowaitTeleportTospawn) {
		this.mode_inlobbyTowaitTeleportTospawn = mode_inlobbyTowaitTeleportTospawn;
	}
	public boolean isMode_Inventory_JoinEmpty() {
		return mode_Inventory_JoinEmpty;
	}
	public void setMode_Inventory_JoinEmpty(boolean mode_Inventory_JoinEmpty) {
		this.mode_Inventory_JoinEmpty = mode_Inventory_JoinEmpty;
	}
	public boolean isMode_Inventory_JoinReceive() {
		return mode_Inventory_JoinReceive;
	}
	public void setMode_Inventory_JoinReceive(boolean mode_Inventory_JoinReceive) {
		this.mode_Inventory_JoinReceive = mode_Inventory_JoinReceive;
	}
	/**
	 * Returns the serialized text exactly as stored, and this class offers no decoded form of the
	 * items.
	 */
	public String getMode_Inventory_JoinItemsSerialized() {
		return mode_Inventory_JoinItemsSerialized;
	}
	public void setMode_Inventory_JoinItemsSerialized(String mode_Inventory_JoinItemsSerialized) {
		this.mode_Inventory_JoinItemsSerialized = mode_Inventory_JoinItemsSerialized;
	}
	public double getPriceEnter() {
		return priceEnter;
	}
	public void setPriceEnter(double priceEnter) {
		this.priceEnter = priceEnter;
	}
	/**
	 * Uses the same reference rules as the reward lists: the returned list is the one passed in,
	 * not a copy.
	 */
	public List<String> getMode_joinEventCommands() {
		return mode_joinEventCommands;
	}
	public void setMode_joinEventCommands(List<String> mode_joinEventCommands) {
		this.mode_joinEventCommands = mode_joinEventCommands;
	}
	/**
	 * ClearEnd and ClearLeave are separate from JoinEmpty, so clearing on join, on end and on
	 * leave can each be switched on or off independently.
	 */
	public boolean isMode_inventory_ClearEnd() {
		return mode_inventory_ClearEnd;
	}
	public void setMode_inventory_ClearEnd(boolean mode_inventory_ClearEnd) {
		this.mode_inventory_ClearEnd = mode_inventory_ClearEnd;
	}
	public boolean isMode_inventory_ClearLeave() {
		return mode_inventory_ClearLeave;
	}
	public void setMode_inventory_ClearLeave(boolean mode_inventory_ClearLeave) {
		this.mode_inventory_ClearLeave = mode_inventory_ClearLeave;
	}

	
	
}
