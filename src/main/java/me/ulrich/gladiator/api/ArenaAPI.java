/*
 * Keeps the in-memory registry of arenas, keyed by name, in step with two config stores: the arena
 * file (points, enabled flag, votes) and the arena config file (mode, inventory, task timings,
 * rewards). loadArenas rebuilds the registry from the arena file's keys, pairing each with an
 * ArenaInfo read from the config file, and then loads player tags into GladAPI. Admin operations
 * (create, delete, toggle, set point) change the registry entry first, then write the matching
 * keys and save. changeState drives an event through its states, firing Bukkit events and calling
 * GladAPI for announcements, tasks, payouts and teleports. CANCELED, and ENDING when there are no
 * teams, chain on into STOPED.
 */
package me.ulrich.gladiator.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.events.ChangeEventState;
import me.ulrich.gladiator.events.GladStartEvent;
import me.ulrich.gladiator.manager.Files;
import me.ulrich.gladiator.manager.GladMode;
import me.ulrich.gladiator.manager.GladMode.EventEffect;
import me.ulrich.gladiator.manager.GladMode.EventPoints;
import me.ulrich.gladiator.manager.GladMode.EventReason;
import me.ulrich.gladiator.manager.GladMode.EventState;
import me.ulrich.gladiator.manager.GladMode.EventType;
import me.ulrich.gladiator.packets.ArenaData;
import me.ulrich.gladiator.packets.ArenaInfo;
import me.ulrich.gladiator.packets.PlayerTagData;
import me.ulrich.gladiator.packets.TeamData;
import me.ulrich.gladiator.utils.Announcements;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ArenaAPI {
	
	/**
	 * Registry of loaded arenas, keyed by the section names under Arenas; most mutators below
	 * change the entry found here by the passed arena's name rather than the passed object itself.
	 */
	private HashMap<String, ArenaData> arenaData = new HashMap<>();
	
	/**
	 * Returns the instance the plugin core holds rather than a new one, so static callers share
	 * this registry.
	 */
	public static ArenaAPI getInstance(){
		return Glad.getCore().getArenaAPI();
	}

	/**
	 * Empties the registry without touching either file; arenas come back only through loadArenas
	 * or loadArena.
	 */
	public void clearCaches() {
		
		try {
			
			getArenaData().clear();
			
		} catch(Exception e) { }
		
	}
	
	public void loadArenas() {
		
		try {
			
			// Cleared first so arenas removed from the file since the last load do not survive a
			// reload.
			getArenaData().clear();
			
		} catch(Exception e) { }
	
		// Only the top-level keys under Arenas are read; if that section is missing,
		// getConfigurationSection gives null and this line throws outside any catch.
		Set<String> arenas = Files.getArena().getConfigurationSection("Arenas").getKeys(false);
		
		for(String arena : arenas) {
			
			loadArena(arena);
			
		}
		
		// Tags are put over the existing tag map without clearing it, so identifiers no longer in
		// the data file stay until something else clears the map.
		loadPlayerTags();
		
		System.out.println(Glad.getCore().getTag() + "Loaded " + getArenaData().size() + " arena(s).");
		
	}
	
	/**
	 * Reads each entry under data in the data file into a PlayerTagData in GladAPI's tag map,
	 * keyed by the entry's identifier field, not its section key; two entries with the same
	 * identifier leave only the later one.
	 */
	private void loadPlayerTags() {
		
		// One try wraps the whole loop, so an error on one entry stops the remaining entries from
		// loading, though the count below is still printed.
		try {
		
			Set<String> taglist = Files.getData().getConfigurationSection("data").getKeys(false);
			
			for(String tag : taglist) {
				
				List<String> players = Files.getData().getStringList("data." + tag + ".players");
				String identifier = Files.getData().getString("data." + tag + ".identifier");
				// getLong gives 0 when the date key is missing.
				Long date = Files.getData().getLong("data." + tag + ".date");
				String formated = "";
				
				try {
					
					// The display format comes from Tags.<identifier> in the main config; a
					// missing key gives null, which falls back to Messages.empty_tag below.
					formated = Files.getConfig().getString("Tags." + identifier);
					
				} catch(Exception e) { }
				
				if(formated == null) {
					
					formated = Files.getConfig().getString("Messages.empty_tag");
					
				}
				
				GladAPI.getInstance().getPlayerTags().put(identifier, new PlayerTagData(identifier, players, date, formated));
				
			}
		
		} catch(Exception e) {
			
			e.printStackTrace();
			
		}
		
		System.out.println(Glad.getCore().getTag() + "Loaded " + GladAPI.getInstance().getPlayerTags().size() + " tag(s).");
		
	}
	
	/**
	 * Reloads one arena by name. Any existing entry is dropped first, so if the config part fails
	 * to load, the arena disappears from the registry instead of keeping stale data.
	 */
	public void loadArena(String arena) {
		
		try {
			
			if(getArenaData().containsKey(arena)) {
				
				getArenaData().remove(arena);
				
			}
			
		} catch(Exception e) { }
		
		ArenaInfo arenainfo = null;
		
		try {
			
			arenainfo = loadArenaInfo(arena);
			
		} catch(Exception e) { }
		
		// A null info means loadArenaInfo has already printed the warning; the arena is then left
		// out with no second message.
		if(arenainfo != null) {
			
			try {
				
				// Points and status come from the arena file, while mode and rewards come from the
				// config file through arenainfo. State starts as STOPED and type as NULL on every
				// load, so reloading an arena replaces its entry with an idle one.
				ArenaData arenaData = new ArenaData(Files.getArena().getString("Arenas." + arena + ".name"), 
						Files.getArena().getString("Arenas." + arena + ".created"), 
						EventState.STOPED, 
						Files.getArena().getString("Arenas." + arena + ".leftloc"), 
						Files.getArena().getString("Arenas." + arena + ".rightloc"), 
						Files.getArena().getString("Arenas." + arena + ".spawn"), 
						Files.getArena().getString("Arenas." + arena + ".lobby"), 
						Files.getArena().getString("Arenas." + arena + ".exit"), 
						Files.getArena().getString("Arenas." + arena + ".watch"), 
						Files.getArena().getBoolean("Arenas." + arena + ".enabled"), 
						Files.getArena().getInt("Arenas." + arena + ".votes"), 
						Files.getArena().getInt("Arenas." + arena + ".rate_votes"), 
						GladMode.EventType.NULL, 
						arenainfo, 0);
				
				
				// Reached only when the whole constructor call succeeded; an exception in it
				// prints the warning below and leaves the arena out.
				getArenaData().put(arena, arenaData);
				
			} catch(Exception e) {
				
				System.out.println(Glad.getCore().getTag() + "ATTENTION! - There was an error loading the arena " + arena + ", check the values.");
				
			}
			
		} 
		
	}
	
	/**
	 * Builds the ArenaInfo from the config file under Arenas.<arena>. Bukkit's getters without
	 * defaults give 0 for missing numbers, false for missing booleans and null for missing
	 * strings. On any exception, the arena is also removed from the registry and null is returned.
	 */
	public ArenaInfo loadArenaInfo(String arena) {
		
		try {
			
			ArenaInfo arenainfo = new ArenaInfo(arena, 
					Files.getArenaConfig().getDouble("Arenas." + arena + ".price_enter"), 
					Files.getArenaConfig().getString("Arenas." + arena + ".mode.type"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".mode.inlobby_towait_teleport_tospawn"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".mode.min_online_start"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".mode.min_clans_start"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".mode.max_clans"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".mode.min_players_start"), 
					Files.getArenaConfig().getStringList("Arenas." + arena + ".mode.join_event_commands"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".mode.inventory.join_empty"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".mode.inventory.join_receive"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".mode.inventory.clear_end"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".mode.inventory.clear_leave"), 
					Files.getArenaConfig().getString("Arenas." + arena + ".mode.inventory.join_items_serialized"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".tasks.check_end.start"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".tasks.check_end.next"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".tasks.pre_lobby.waves"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".tasks.pre_lobby.start"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".tasks.pre_lobby.next"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".tasks.pre_start.waves"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".tasks.pre_start.start"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".tasks.pre_start.next"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".tasks.ending.waves"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".tasks.ending.start"), 
					Files.getArenaConfig().getInt("Arenas." + arena + ".tasks.ending.next"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".rewards.tag.enabled"), 
					Files.getArenaConfig().getString("Arenas." + arena + ".rewards.tag.format"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".rewards.tag.toleader"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".rewards.tag.tomembers"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".rewards.tag.tolives"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".rewards.commands.enabled"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".rewards.commands.toleader"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".rewards.commands.tomembers"), 
					Files.getArenaConfig().getBoolean("Arenas." + arena + ".rewards.commands.tolives"), 
					Files.getArenaConfig().getStringList("Arenas." + arena + ".rewards.commands.list"), 
					Files.getArenaConfig().getStringList("Arenas." + arena + ".rewards.commands.desc"));
			
			return arenainfo;
			
		} catch(Exception e) {
			
			getArenaData().remove(arena);
			
			System.out.println(Glad.getCore().getTag() + "ATTENTION! - There was an error loading the arena " + arena + ", check the values.");
			
		}
		
		return null;
		
	}
	
	/**
	 * Stores a serialized join-item string on the registered arena of the same name and writes it
	 * to the config file. It returns false only when the lookup or field update throws, such as
	 * when no arena has that name; errors while saving are printed by the private overload, and
	 * the result is still true.
	 */
	public boolean saveSerialized(ArenaData arena, String invs) {
		
		try {
			
			getInstance().getArena(arena.getName()).getInfo().setMode_Inventory_JoinItemsSerialized(invs);
			
			saveSerialized(getInstance().getArena(arena.getName()));
			
			return true;
			
		} catch(Exception e) { }
		
		return false;
		
	}
	
	/**
	 * Writes the inventory keys, turning join_empty and join_receive on and clear_end and
	 * clear_leave off whenever a kit is saved. Only the file changes: the booleans in the
	 * in-memory ArenaInfo keep their old values until loadArena reads them back.
	 */
	private void saveSerialized(ArenaData arena) {
		
		try {
			
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.inventory.join_empty", true);
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.inventory.join_receive", true);
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.inventory.clear_end", false);
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.inventory.clear_leave", false);
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.inventory.join_items_serialized", arena.getInfo().getMode_Inventory_JoinItemsSerialized());
			
			Files.getHashFiles().get("arenaconfig").save();
			
		} catch(Exception e) {
			
			e.printStackTrace();
			
		}
		
	}
	
	/**
	 * Registers a new arena under name with fixed defaults and writes both files. A name already
	 * in the registry returns true without changing or saving anything.
	 */
	public boolean createArena(CommandSender sender, String name) {
		
		try {
			
			if(arenaExists(name)) {
				
				return true;
				
			}
			
			// Defaults: free entry, CLAN mode, 2 for minimum online, minimum clans, maximum clans
			// and minimum players, one join command that sets survival mode, task timings such as
			// three pre-start waves, reward tag format GLAD, all rewards off and empty command
			// lists.
			ArenaInfo arenainfo = new ArenaInfo(name, 0.0, "CLAN", false, 2, 2, 2, 2, Arrays.asList("gamemode survival %player%"), false, false, false, false, "", 1, 1, 1, 30, 30, 3, 1, 30, 1, 30, 30, false, "GLAD", false, false, false, false, false, false, false, new ArrayList<>(), new ArrayList<>());
			// Spawn, lobby, exit and watch start null and the arena starts disabled, so
			// toggleArena refuses to enable it until all four points are set. The creator is the
			// sender's name, and the left and right values come from GladAPI.
			ArenaData arena = new ArenaData(name, sender.getName(), EventState.STOPED, GladAPI.getInstance().getLeftAction(), GladAPI.getInstance().getRightAction(), null, null, null, null, false, 0, 0, GladMode.EventType.NULL, arenainfo, 0);
			
			getInstance().getArenaData().put(name, arena);
			
			// saveArena writes no mode.inventory keys, so a new arena has none in the config file
			// until saveSerialized runs.
			saveArena(arena);
			
			return true;
			
		} catch(Exception e) { }
		
		return true;
		
	}
	
	/**
	 * Removes the arena from both files and then from the registry; an unknown name returns false.
	 */
	public boolean deleteArena(CommandSender sender, String name) {
		
		try {
			
			if(!arenaExists(name)) {
				
				return false;
				
			}
			
			ArenaData arena = getArena(name);
			
			removeArena(arena);
			
			getArenaData().remove(name);
			
			return true;
			
		} catch(Exception e) { }
		
		return false;
		
	}
	
	/**
	 * Setting a section path to null deletes that whole subtree in a Bukkit config. Each file is
	 * saved right after its own edit, so a failure on the second file leaves the first already
	 * saved.
	 */
	private void removeArena(ArenaData arena) {
		
		try {
			
			Files.getArena().set("Arenas." + arena.getName(), null);
			
			Files.getHashFiles().get("arena").save();
			
			Files.getArenaConfig().set("Arenas." + arena.getName(), null);
			
			Files.getHashFiles().get("arenaconfig").save();
			
		} catch(Exception e) { }
		
	}
	
	/**
	 * Flips the enabled flag. Disabling needs no checks. Enabling needs watch, spawn, lobby and
	 * exit all set to non-empty strings; otherwise nothing changes and false is returned. The
	 * check reads the passed arena, while the change goes to the registry entry of the same name.
	 */
	public boolean toggleArena(CommandSender sender, ArenaData arena) {
		
		// The arenaconfig handle is reloaded first; this method then writes only to the arena
		// file.
		Files.getHashFiles().get("arenaconfig").reload();
		
		if(arena.isEnabled()) {
			
			getArenaData().get(arena.getName()).setEnabled(false);
			
			saveArenaEnabled(arena);
			
			return true;
			
		}
		
		// The left and right values are not part of this check.
		if(arena.getWatch() != null &&
				!arena.getWatch().isEmpty() && 
				arena.getSpawn() != null && 
				!arena.getSpawn().isEmpty() && 
				arena.getLobby() != null && 
				!arena.getLobby().isEmpty() &&
				arena.getExit() != null &&
				!arena.getExit().isEmpty()) {
			
			getArenaData().get(arena.getName()).setEnabled(true);
			
			saveArenaEnabled(arena);
			
			return true;
			
		}
		
		return false;
		
	}
	
	/**
	 * Persists only the enabled key, read back from the registry entry so it matches what
	 * toggleArena just set.
	 */
	private void saveArenaEnabled(ArenaData arena) {
		
		try {
			
			Files.getArena().set("Arenas." + arena.getName() + ".enabled", getArenaData().get(arena.getName()).isEnabled());
			
			Files.getHashFiles().get("arena").save();
			
		} catch(Exception e) { }
		
	}
	
	/**
	 * Records the sender's current location, encoded by GladAPI, as one of the four arena points
	 * and saves all four. Non-player senders get false. A point value not matched below still
	 * saves and returns true without changing anything.
	 */
	public boolean setPointArena(CommandSender sender, ArenaData arena, EventPoints point) {
		
		if(!(sender instanceof Player)) {
			
			return false;
			
		}
		
		try {
			
			Player player = (Player) sender;
			
			String encodedLoc = GladAPI.getInstance().encodeLocation(player.getLocation());
			
			if(point.equals(EventPoints.EXIT)) {
				
				getArenaData().get(arena.getName()).setExit(encodedLoc);
				
			} else if(point.equals(EventPoints.LOBBY)) {
				
				getArenaData().get(arena.getName()).setLobby(encodedLoc);
				
			} else if(point.equals(EventPoints.SPAWN)) {
				
				getArenaData().get(arena.getName()).setSpawn(encodedLoc);
				
			} else if(point.equals(EventPoints.WATCH)) {
				
				getArenaData().get(arena.getName()).setWatch(encodedLoc);
				
			}
			
			saveArenaPoint(arena);
		
			return true;
			
		} catch(Exception e) { }
		
		return false;
		
	}
	
	/**
	 * Rewrites all four point keys from the registry entry, not only the one just set, so any
	 * in-memory point changes are persisted together.
	 */
	private void saveArenaPoint(ArenaData arena) {
		
		try {
			
			Files.getArena().set("Arenas." + arena.getName() + ".watch", getArenaData().get(arena.getName()).getWatch());
			Files.getArena().set("Arenas." + arena.getName() + ".spawn", getArenaData().get(arena.getName()).getSpawn());
			Files.getArena().set("Arenas." + arena.getName() + ".lobby", getArenaData().get(arena.getName()).getLobby());
			Files.getArena().set("Arenas." + arena.getName() + ".exit", getArenaData().get(arena.getName()).getExit());
			
			Files.getHashFiles().get("arena").save();
			
		} catch(Exception e) {
			
			e.printStackTrace();
			
		}
		
	}
	
	/**
	 * Full write of one arena: the arena file keys first, then a save, then the config keys for
	 * mode, task timings and rewards, then a second save. The ending timings come from the
	 * getTasks_preEnding getters but go under tasks.ending, the same keys loadArenaInfo reads.
	 */
	private void saveArena(ArenaData arena) {
		
		try {
			
			Files.getArena().set("Arenas." + arena.getName() + ".created", arena.getCreated());
			
			Files.getArena().set("Arenas." + arena.getName() + ".name", arena.getName());
			Files.getArena().set("Arenas." + arena.getName() + ".leftloc", arena.getLeftLoc());
			Files.getArena().set("Arenas." + arena.getName() + ".rightloc", arena.getRightLoc());
			Files.getArena().set("Arenas." + arena.getName() + ".spawn", arena.getSpawn());
			Files.getArena().set("Arenas." + arena.getName() + ".lobby", arena.getLobby());
			Files.getArena().set("Arenas." + arena.getName() + ".exit", arena.getExit());
			Files.getArena().set("Arenas." + arena.getName() + ".watch", arena.getWatch());
			Files.getArena().set("Arenas." + arena.getName() + ".enabled", arena.isEnabled());
			Files.getArena().set("Arenas." + arena.getName() + ".votes", arena.getVotes());
			Files.getArena().set("Arenas." + arena.getName() + ".rate_votes", arena.getRateVotes());
			
			Files.getHashFiles().get("arena").save();
			
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".name", arena.getName());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".price_enter", arena.getInfo().getPriceEnter());
			
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.type", arena.getInfo().getMode_Type());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.inlobby_towait_teleport_tospawn", arena.getInfo().isMode_inlobbyTowaitTeleportTospawn());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.min_online_start", arena.getInfo().getMode_minOnlineStart());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.min_clans_start", arena.getInfo().getMode_minClansStart());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.max_clans", arena.getInfo().getMode_maxClans());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.min_players_start", arena.getInfo().getMode_minPlayersStart());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".mode.join_event_commands", arena.getInfo().getMode_joinEventCommands());
			
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".tasks.check_end.start", arena.getInfo().getTasks_checkEnd_Start());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".tasks.check_end.next", arena.getInfo().getTasks_checkEnd_Next());
			
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".tasks.pre_lobby.waves", arena.getInfo().getTasks_preLobby_Waves());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".tasks.pre_lobby.start", arena.getInfo().getTasks_preLobby_Start());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".tasks.pre_lobby.next", arena.getInfo().getTasks_preLobby_Next());
			
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".tasks.pre_start.waves", arena.getInfo().getTasks_preStart_Waves());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".tasks.pre_start.start", arena.getInfo().getTasks_preStart_Start());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".tasks.pre_start.next", arena.getInfo().getTasks_preStart_Next());
			
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".tasks.ending.waves", arena.getInfo().getTasks_preEnding_Waves());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".tasks.ending.start", arena.getInfo().getTasks_preEnding_Start());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".tasks.ending.next", arena.getInfo().getTasks_preEnding_Next());
			
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".rewards.tag.enabled", arena.getInfo().isRewards_Tag_Enabled());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".rewards.tag.format", arena.getInfo().getRewards_Tag_Format());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".rewards.tag.toleader", arena.getInfo().isRewards_Tag_ToLeader());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".rewards.tag.tomembers", arena.getInfo().isRewards_Tag_ToMembers());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".rewards.tag.tolives", arena.getInfo().isRewards_Tag_ToLives());
			
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".rewards.commands.enabled", arena.getInfo().isRewards_Commands_Enabled());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".rewards.commands.toleader", arena.getInfo().isRewards_Commands_ToLeader());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".rewards.commands.tomembers", arena.getInfo().isRewards_Commands_ToMembers());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".rewards.commands.tolives", arena.getInfo().isRewards_Commands_ToLives());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".rewards.commands.list", arena.getInfo().getRewards_Commands_List());
			Files.getArenaConfig().set("Arenas." + arena.getName() + ".rewards.commands.desc", arena.getInfo().getRewards_Commands_Desc());
			
			Files.getHashFiles().get("arenaconfig").save();
			
		} catch(Exception e) {
			
			e.printStackTrace();
			
		}
	
	}
	
	/**
	 * True only when the name is a key in the registry; the lookup is case-sensitive, as HashMap
	 * string keys are.
	 */
	public boolean arenaExists(String name) {
		
		try {
			
			if(!getArenaData().containsKey(name)) {
				
				return false;
				
			}
			
			return true;
			
		} catch(Exception e) { }
		
		return false;
		
	}
	
	public ArenaData getArena(String name) {
		
		if(arenaExists(name)) {
			
			return getArenaData().get(name);
			
		}
		
		return null;
		
	}
	
	/**
	 * Unknown names report STOPED, the same as an idle arena, so callers cannot tell the two apart
	 * by this value.
	 */
	public EventState arenaState(String name) {
		
		try {
			
			if(getArenaData().containsKey(name)) {
				
				return getArenaData().get(name).getState();
				
			}
			
		} catch(Exception e) { }
		
		return EventState.STOPED;
		
	}
	
	/**
	 * Moves an arena into newstate and runs that state's side effects. The state is stored on the
	 * registry entry and ChangeEventState is fired before any effects, so listeners see the new
	 * state first. CANCELED recurses into STOPED, and ENDING does too when no teams are
	 * registered, so one call can fire ChangeEventState twice.
	 */
	public void changeState(ArenaData arena, EventState newstate, EventReason reason) {	
		
		getInstance().getArenaData().get(arena.getName()).setState(newstate);
		
		ChangeEventState eventstate = new ChangeEventState(arena);
		Bukkit.getPluginManager().callEvent(eventstate);
		
		// Placeholder replacements for sendAnnounce, written as placeholder;value strings; only
		// CANCELED fills it.
		List<String> replace = new ArrayList<>();
		
		// With EVENTEND, the last team in the event is paid and given the win effect before the
		// state branch runs, which matters when that branch removes the teams. A missing team
		// throws inside the try and the payout is skipped without a message.
		if(reason.equals(EventReason.EVENTEND)) {
			
			try {
				
				Entry<String, TeamData> team = GladAPI.getInstance().getLastTeamInEvent(arena);
				
				GladAPI.getInstance().payWinner(team);
				GladAPI.getInstance().sendEffect(EventEffect.win, team.getValue().getPlayers());
				
			} catch(Exception e) { }
			
		}
		
		switch(newstate) {
		
			case STOPED:
				
				// Writes back the clans' global friendly fire that INWAIT saved.
				GladAPI.getInstance().sendAnnounce(arena, replace);
				
				// Inventories are cleared only while the arena still has players in a team, and
				// before they are teleported to the exit.
				if(GladAPI.getInstance().arenaHasInTeam(arena)) {
					
					clearInventoryPlayers(arena);
					
				}
				
				// This must run before the team removal below, because teleportPlayersTo finds its
				// players through that map.
				teleportPlayersTo(arena, arena.getExit());
				
				GladAPI.getInstance().stopTasks(arena);
				
				GladAPI.getInstance().getTeamsEvent().remove(arena.getName());
				
				// Resetting the type to NULL matches the value loadArena gives a newly loaded
				// arena.
				getInstance().getArenaData().get(arena.getName()).setType(EventType.NULL);
				
				break;
				
			case INLOBBY:
			
				GladAPI.getInstance().sendAnnounce(arena, replace);
				
				break;
				
			case STARTED: 
				
				GladAPI.getInstance().sendAnnounce(arena, replace);
				GladAPI.getInstance().startEventChecker(arena);
				
				// The start event always carries EventType.CLAN, whatever type the arena holds.
				GladStartEvent newevents = new GladStartEvent(arena, EventType.CLAN);
				Bukkit.getPluginManager().callEvent(newevents);
				
				break;
				
			case ENDING: 
				
				// With no teams registered for the arena, ending skips the announcement and count
				// and moves straight on to STOPED with the same reason. The end effect below is
				// still sent in both cases.
				if(GladAPI.getInstance().getTeamsEvent().containsKey(arena.getName())) {
					
					GladAPI.getInstance().sendAnnounce(arena, replace);
					GladAPI.getInstance().startEndingCount(arena);
					
				} else {
					
					getInstance().changeState(arena, EventState.STOPED, reason);
					
				}
				
				try {
					
					// The end effect goes by name to every online player, not only to
					// participants.
					List<String> players = new ArrayList<>();
					
		            Collection<? extends Player> onlines = Bukkit.getOnlinePlayers();
		            
		            for (Player pl : onlines) {
		                players.add(pl.getName());
		            }
		            
		            GladAPI.getInstance().sendEffect(EventEffect.end, players);
		            
				} catch(Exception e) { }
				
				break;
				
			case CANCELED:
				
				// Gives the cancel announcement one placeholder set to the reason's name, for
				// example %event_reason%;MINCLANS when INWAIT cancels.
				replace.clear();
				replace.add("%event_reason%;" + reason.toString());
				
				GladAPI.getInstance().sendAnnounce(arena, replace);
				
				// Players leave through GladAPI first, then the recursive call runs the STOPED
				// cleanup, so the arena ends this call in STOPED, not CANCELED.
				GladAPI.getInstance().leaveAllFromArena(arena);
				getInstance().changeState(arena, EventState.STOPED, reason);
				
				break;
				
			case INWAIT:
				
				// Example: with min_clans_start at 2, the createArena default, and one clan
				// joined, 1 < 2 cancels with MINCLANS, which then ends in STOPED. With two clans,
				// the lobby phase goes ahead.
				if(GladAPI.getInstance().clansInEvent(arena) < arena.getInfo().getMode_minClansStart()) {
					
					changeState(arena, EventState.CANCELED, EventReason.MINCLANS);
					
				} else {
					
					if(arena.getInfo().isMode_inlobbyTowaitTeleportTospawn()) {
						
						teleportPlayersTo(arena, arena.getSpawn());
						
					}
					
					try {
						
						Entry<String, TeamData> team = GladAPI.getInstance().getLastTeamInEvent(arena);
						
						// The inlobby effect reaches only the players of the team GladAPI reports
						// as last. Any failure here is ignored, so the announcement and lobby
						// count still run.
						GladAPI.getInstance().sendEffect(EventEffect.inlobby, team.getValue().getPlayers());
						
					} catch(Exception e) { }
				
					GladAPI.getInstance().sendAnnounce(arena, replace);
					GladAPI.getInstance().startLobbyCount(arena);
					
				}
				
				break;
		
		}
		
	}
	
	/**
	 * When clear_end is set, empties the inventories of every player in the arena's teams;
	 * otherwise it does nothing. Names are resolved with Bukkit.getPlayer, which gives null for a
	 * name with no online match, and playerClear's own catch absorbs that.
	 */
	public void clearInventoryPlayers(ArenaData arena) {

		if(arena.getInfo().isMode_inventory_ClearEnd()) {
			
			HashMap<String, TeamData> teams = GladAPI.getInstance().getTeamsEvent().get(arena.getName());
			
			for(Entry<String, TeamData> team : teams.entrySet()) { 
				
				List<String> players = team.getValue().getPlayers();
				
				for(String playername : players) {
					
					try {
						
						@SuppressWarnings("deprecation")
						Player player = Bukkit.getPlayer(playername);
						
						playerClear(player);
						
					} catch(Exception e) { }
					
				}
				
			}
			
		}	
		
	}
	
	/**
	 * Clears the main inventory, sets all four armor slots to air, then calls updateInventory so
	 * the client shows the change. Errors, including a null player, are swallowed.
	 */
	public void playerClear(Player player) {
		
		try {
			
			player.getInventory().clear();
			ItemStack item = new ItemStack(Material.AIR);
			player.getInventory().setHelmet(item);
			player.getInventory().setChestplate(item);
			player.getInventory().setLeggings(item);
			player.getInventory().setBoots(item);
			
			player.updateInventory();
			
		} catch(Exception e) { }
		
	}
	
	/**
	 * Teleports every team member of the arena to an encoded location and sends each one the
	 * teleportto announcement. A player not online is removed through leavePlayerArena with the
	 * reason PlayerQuitEvent. Nothing happens when no arena has any teams registered.
	 */
	private void teleportPlayersTo(ArenaData arena, String location) {
		
		if(GladAPI.getInstance().getTeamsEvent().size() > 0) {
			
			HashMap<String, TeamData> teams = GladAPI.getInstance().getTeamsEvent().get(arena.getName());
			
			// other arenas may hold teams while this one has none
			if(teams == null) {
				
				return;
				
			}
			
			// Decoded once and reused for every player.
			Location loc = GladAPI.getInstance().decodeLocation(location);
			
			for(Entry<String, TeamData> team : teams.entrySet()) {
				
				List<String> players = team.getValue().getPlayers();
				
				for(String playername : players) {
					
					// Each player has its own try, so one failure is printed and the loop moves on
					// to the next name.
					try {
						
						@SuppressWarnings("deprecation")
						Player player = Bukkit.getPlayer(playername);
						
						if(player.isOnline()) {
							
							player.teleport(loc);
							
							Announcements.send(Arrays.asList(player), "teleportto", new ArrayList<>(), arena);
							
						} else {
							
							// The exact-name lookup is used here, unlike Bukkit.getPlayer above,
							// which can match a partial name.
							GladAPI.getInstance().leavePlayerArena(Bukkit.getPlayerExact(playername), "PlayerQuitEvent");
							
						}
						
					} catch(Exception e) {
						
						e.printStackTrace();
						
					}
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Returns the live map; the methods here add and remove entries through it directly.
	 */
	public HashMap<String, ArenaData> getArenaData() {
		return arenaData;
	}

	/**
	 * Replaces the registry object wholesale; a map obtained from an earlier getArenaData call is
	 * no longer the one this class uses.
	 */
	public void setArenaData(HashMap<String, ArenaData> arenaData) {
		this.arenaData = arenaData;
	}

}
