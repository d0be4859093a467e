/*
 * Handles the admin command "/uglad". It maps the first argument to a subcommand name, checks the
 * player's permission, and then runs one branch of a long if/else chain. The branches start, stop,
 * create, delete, toggle, inspect and list arenas, set arena points, save an inventory, hand out
 * or clear the wand, reload files, or print help. Each branch checks the arena name argument first
 * and then calls the ArenaAPI or GladAPI singletons to do the work. Every reply goes through
 * Message.send with a message key and optional "%placeholder%;value" strings.
 */
package me.ulrich.gladiator.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.ulrich.gladiator.api.ArenaAPI;
import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.manager.Files;
import me.ulrich.gladiator.manager.GladManager;
import me.ulrich.gladiator.manager.GladMode;
import me.ulrich.gladiator.packets.ArenaData;
import me.ulrich.gladiator.utils.Message;
import me.ulrich.gladiator.utils.Serialize;
import me.ulrich.gladiator.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Keeps no fields of its own, so each call depends only on its arguments and on the shared
 * singletons and config it reads.
 */
public class AdminGladCommands 
implements CommandExecutor {

	/**
	 * With no arguments, or with an unknown subcommand at the end of the chain, the method runs
	 * "uglad help" as the same sender, so the help branch gives the answer.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any sender that is not a Player counts as console, not just the server console. Such a
		// sender skips the permission check and is refused by the player-only branches.
		boolean isConsole = !(sender instanceof Player);
		if (args.length == 0) {
			Bukkit.dispatchCommand(sender, "uglad help");
		} else {
			// A null key leaves args[0] exactly as typed. It can then still match the literal
			// "reload" and "help" names further down, which have no alias comparison.
			String commandKey = Utils.resolveCommandKey("uglad", args[0]);
			// A subcommand's lines stand under its name, also when it is typed by its alias.
			if (commandKey != null)
				args[0] = commandKey;
			// Only players are checked, and only when a key was resolved. A false result from
			// tryPermCmd ends the command, and this method sends no message of its own.
			if (!isConsole) {
				if (commandKey != null)
					if (!Utils.tryPermCmd((Player) sender, commandKey, "uglad", true))
						return true;
			}
			// Each branch also compares args[0] with its configured alias. If that config value is
			// absent and getString yields null, equalsIgnoreCase(null) is false and only the name
			// matches.
			if (args[0].equalsIgnoreCase("start") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.start.alias"))) {
				// Start takes exactly one arena argument; extra words get the usage message.
				if (args.length != 2) {
					Message.send(sender, "uglad", args[0], "usage");
					return true;
				}
				String arena = null;
				try {
					arena = args[1];
					// The pattern ends in *, so an empty argument passes this test. Start and stop
					// then rely on arenaExists to reject it, while the other branches also test
					// isEmpty.
					if (!arena.matches("[0-9a-zA-Z]*")) {
						Message.send(sender, "invalid_characters");
						return true;
					}
				} catch (Exception e) { }
				if (arena == null) {
					Message.send(sender, "uglad", args[0], "usage");
					return true;
				}
				if (!ArenaAPI.getInstance().arenaExists(arena)) {
					Message.send(sender, "arena_does_not_exist");
					return true;
				}
				ArenaData arenaGlad = ArenaAPI.getInstance().getArena(arena);
				if (!arenaGlad.isEnabled()) {
					Message.send(sender, "arena_disabled");
					return true;
				}
				// Only an arena in state STOPED can be started. Any other state replies
				// arena_already_started with %arena_name% filled in.
				if (!arenaGlad.getState().equals(GladMode.EventState.STOPED)) {
			         List<String> replace = new ArrayList<String>();
			         replace.add("%arena_name%;" + arenaGlad.getName());
					Message.send(sender, "arena_already_started", replace);
					return true;
				}
				// If "Arena.min_online_start" is missing, Bukkit's getInt gives 0, so there is no
				// minimum. For example, with a minimum of 5 and 4 players online, the start is
				// refused.
				if (Bukkit.getOnlinePlayers().size() < Files.getConfig().getInt("Arena.min_online_start")) {
					Message.send(sender, "minimum_online_players");
					return true;
				}
				boolean started = GladAPI.getInstance().startArena(sender, arenaGlad);
				if (!started) {
					Message.send(sender, "uglad", args[0], "error");
					return true;
				} else {
					// The start effect is sent to the names of everyone online at this moment. Any
					// exception while collecting names or sending is swallowed, so the success
					// message is still sent.
					try {
						List<String> players = new ArrayList<String>();
						Collection<? extends Player> onlines = Bukkit.getOnlinePlayers();
						for (Player pl : onlines) {
							players.add(pl.getName());
						}
						GladAPI.getInstance().sendEffect(GladMode.EventEffect.start, players);
					} catch (Exception e) {}
					Message.send(sender, "uglad", args[0], "success");
				}
			} else if (args[0].equalsIgnoreCase("stop") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.stop.alias"))) {
				// Stop has the same argument and name checks as start.
				if (args.length != 2) {
					Message.send(sender, "uglad", args[0], "usage");
					return true;
				}
				String arena = null;
				try {
					arena = args[1];
					if (!arena.matches("[0-9a-zA-Z]*")) {
						Message.send(sender, "invalid_characters");
						return true;
					}
				} catch (Exception e) { }
				if (arena == null) {
					Message.send(sender, "uglad", args[0], "usage");
					return true;
				}
				if (!ArenaAPI.getInstance().arenaExists(arena)) {
					Message.send(sender, "arena_does_not_exist");
					return true;
				}
				ArenaData arenaGlad = ArenaAPI.getInstance().getArena(arena);
				if (!arenaGlad.isEnabled()) {
					Message.send(sender, "arena_disabled");
					return true;
				}
				// This is the reverse of the start check: any state other than STOPED can be
				// stopped.
				if (arenaGlad.getState().equals(GladMode.EventState.STOPED)) {
			         List<String> replace = new ArrayList<String>();
			         replace.add("%arena_name%;" + arenaGlad.getName());
					Message.send(sender, "arena_already_stopped", replace);
					return true;
				}
				boolean stoped = GladAPI.getInstance().stopArena(sender, arenaGlad);
				if (!stoped) {
					Message.send(sender, "uglad", args[0], "error");
					return true;
				} else {
					try {
						List<String> players = new ArrayList<String>();
						Collection<? extends Player> onlines = Bukkit.getOnlinePlayers();
						for (Player pl : onlines) {
							players.add(pl.getName());
						}
						// The stop effect goes to all online player names, with the same
						// swallowed-exception handling as in start.
						GladAPI.getInstance().sendEffect(GladMode.EventEffect.stop, players);
					} catch (Exception e) {}
					Message.send(sender, "uglad", args[0], "success");
				}
			} else if (args[0].equalsIgnoreCase("status") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.status.alias"))) {
				// Unlike start and stop, status accepts extra words after the arena name. It
				// builds its usage text inline through %usage%.
				if (args.length < 2) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <arena>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				String name = null;
				try {
					name = args[1];
					if (!name.matches("[0-9a-zA-Z]*")) {
						Message.send(sender, "invalid_characters");
						return true;
					}
				} catch (Exception e) { }
				if (name == null || name.isEmpty()) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <arena>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				if (!ArenaAPI.getInstance().arenaExists(name)) {
					Message.send(sender, "arena_does_not_exist");
					return true;
				}
				ArenaData arena = ArenaAPI.getInstance().getArena(name);
				List<String> replace = new ArrayList<String>();
				replace.add("%arena_name%;" + arena.getName());
				// The state text comes from translateEventState here. The listarenas and info
				// branches instead read "Messages.translate.<state in lower case>" directly.
				replace.add("%arena_state%;" + GladAPI.getInstance().translateEventState(arena.getState()));
				Message.send(sender, "uglad", args[0], "success", replace);
			} else if (args[0].equalsIgnoreCase("clearwand") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.clearwand.alias"))) {
				if (isConsole) {
					Message.send(sender, "comand_by_player");
					return true;
				}
				// clearWand takes no argument, so the sender plays no part in choosing what is
				// cleared.
				GladAPI.getInstance().clearWand();
				Message.send(sender, "wand_cleaned");
			} else if (args[0].equalsIgnoreCase("wand") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.wand.alias"))) {
				if (isConsole) {
					Message.send(sender, "comand_by_player");
					return true;
				}
				Player player = (Player) sender;
				// The item comes from mountItem applied to the configured wand and is added to the
				// player's own inventory.
				player.getInventory().addItem(GladManager.getInstance().mountItem(GladManager.getInstance().getWand()));
				Message.send(sender, "received_wand");
			} else if (args[0].equalsIgnoreCase("addarena") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.addarena.alias"))) {
				if (isConsole) {
					Message.send(sender, "comand_by_player");
					return true;
				}
				if (args.length < 2) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <name>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				// Arena creation needs wand points marked first. This check runs before the name
				// is checked, so an unmarked selection reports mark_points even for a bad name.
				if (!GladAPI.getInstance().checkWand()) {
					Message.send(sender, "mark_points");
					return true;
				}
				String name = null;
				try {
					name = args[1];
					if (!name.matches("[0-9a-zA-Z]*")) {
						Message.send(sender, "invalid_characters");
						return true;
					}
				} catch (Exception e) { }
				if (name == null || name.isEmpty()) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <name>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				// A name that already exists is refused before createArena is called.
				if (ArenaAPI.getInstance().arenaExists(name)) {
					Message.send(sender, "arena_exists");
					return true;
				}
				boolean created = ArenaAPI.getInstance().createArena(sender, name);
				if (!created) {
					Message.send(sender, "uglad", args[0], "error");
					return true;
				} else {
			         List<String> replace = new ArrayList<String>();
			         replace.add("%arena_name%;" + name);
					Message.send(sender, "uglad", args[0], "success", replace);
				}
				// This line is reached only after a successful create, because the failure path
				// returns first. So the wand selection is cleared only when an arena was made.
				GladAPI.getInstance().clearWand();
			} else if (args[0].equalsIgnoreCase("removearena") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.removearena.alias"))) {
				if (isConsole) {
					Message.send(sender, "comand_by_player");
					return true;
				}
				if (args.length < 2) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <name>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				String name = null;
				try {
					name = args[1];
					if (!name.matches("[0-9a-zA-Z]*")) {
						Message.send(sender, "invalid_characters");
						return true;
					}
				} catch (Exception e) { }
				if (name == null || name.isEmpty()) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <name>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				if (!ArenaAPI.getInstance().arenaExists(name)) {
					Message.send(sender, "arena_does_not_exist");
					return true;
				}
				// The placeholder list is built before the result is checked, so both the error
				// and the success message carry %arena_name%.
				boolean deleted = ArenaAPI.getInstance().deleteArena(sender, name);
		        List<String> replace = new ArrayList<String>();
		        replace.add("%arena_name%;" + name);
				if (!deleted) {
					Message.send(sender, "uglad", args[0], "error", replace);
					return true;
				} else {
					Message.send(sender, "uglad", args[0], "success", replace);
				}
			} else if (args[0].equalsIgnoreCase("listarenas") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.listarenas.alias"))) {
				Message.send(sender, "list_uglad_header");
				// Arenas are listed in HashMap iteration order, not by name or creation order. The
				// counter i numbers them from 1.
				HashMap<String, ArenaData> list = ArenaAPI.getInstance().getArenaData();
				if (list.size() < 1) {
					Message.send(sender, "list_empty");
					return true;
				}
				Iterator<Map.Entry<String, ArenaData>> listIterator = list.entrySet().iterator();
				int i = 1;
				while (listIterator.hasNext()) {
					Map.Entry<String, ArenaData> arena = listIterator.next();
					List<String> replace = new ArrayList<String>();
					replace.add("%num%;" + i);
					replace.add("%arena_name%;" + arena.getValue().getName());
					// The state key is the enum name in lower case; for example, STOPED reads
					// "Messages.translate.stoped". A missing key gives null, which string
					// concatenation prints as "null".
					replace.add("%arena_state%;" + Files.getConfig().getString("Messages.translate." + arena.getValue().getState().toString().toLowerCase()));
					replace.add("%arena_enabled%;" + (arena.getValue().isEnabled() ? Files.getConfig().getString("Messages.translate.istrue") : Files.getConfig().getString("Messages.translate.isfalse")));
					// Spawn, exit and lobby are shown as their raw stored strings. A null or empty
					// value shows the isnull translation instead.
					replace.add("%arena_spawn%;" + (arena.getValue().getSpawn() != null && !arena.getValue().getSpawn().isEmpty() ? arena.getValue().getSpawn() : Files.getConfig().getString("Messages.translate.isnull")));
					replace.add("%arena_exit%;" + (arena.getValue().getExit() != null && !arena.getValue().getExit().isEmpty() ? arena.getValue().getExit() : Files.getConfig().getString("Messages.translate.isnull")));
					replace.add("%arena_lobby%;" + (arena.getValue().getLobby() != null && !arena.getValue().getLobby().isEmpty() ? arena.getValue().getLobby() : Files.getConfig().getString("Messages.translate.isnull")));
					Message.send(sender, "formatted_list_arenas", replace);
					i++;
				}
			} else if (args[0].equalsIgnoreCase("toggle") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.toggle.alias"))) {
				if (args.length < 2) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <arena>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				String name = null;
				try {
					name = args[1];
					if (!name.matches("[0-9a-zA-Z]*")) {
						Message.send(sender, "invalid_characters");
						return true;
					}
				} catch (Exception e) { }
				if (name == null || name.isEmpty()) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <arena>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				if (!ArenaAPI.getInstance().arenaExists(name)) {
					Message.send(sender, "arena_does_not_exist");
					return true;
				}
				ArenaData arena = ArenaAPI.getInstance().getArena(name);
				// The enabled text below is read from arena after toggleArena has returned.
				boolean toggled = ArenaAPI.getInstance().toggleArena(sender, arena);
		        List<String> replace = new ArrayList<String>();
		        replace.add("%arena_name%;" + arena.getName());
		        replace.add("%arena_enabled%;" + (arena.isEnabled() ? Files.getConfig().getString("Messages.translate.isenabled") : Files.getConfig().getString("Messages.translate.isdisabled")));
				if (!toggled) {
					Message.send(sender, "uglad", args[0], "error", replace);
					return true;
				} else {
					// Only on success is the arena loaded again by name, before the success
					// message is sent.
					ArenaAPI.getInstance().loadArena(arena.getName());
					Message.send(sender, "uglad", args[0], "success", replace);
				}
			} else if (args[0].equalsIgnoreCase("saveinv") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.saveinv.alias"))) {
				if (isConsole) {
					Message.send(sender, "comand_by_player");
					return true;
				}
				Player player = (Player) sender;
				// saveinv takes exactly one arena argument and saves the running player's
				// inventory.
				if (args.length != 2) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <arena>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				String name = null;
				try {
					name = args[1];
					if (!name.matches("[0-9a-zA-Z]*")) {
						Message.send(sender, "invalid_characters");
						return true;
					}
				} catch (Exception e) { }
				if (name == null || name.isEmpty()) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <arena>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				if (!ArenaAPI.getInstance().arenaExists(name)) {
					Message.send(sender, "arena_does_not_exist");
					return true;
				}
				ArenaData arena = ArenaAPI.getInstance().getArena(name);
				// The first two entries of the Base64 result are joined with "_____" into one
				// stored string. For example, entries "A" and "B" give "A_____B".
				String[] inv = Serialize.playerInventoryToBase64(player.getInventory());
				String invs = inv[0] + "_____" + inv[1];
				boolean saved = ArenaAPI.getInstance().saveSerialized(arena, invs);
				// The list stays empty, so the saveinv messages get no placeholders.
				List<String> replace = new ArrayList<String>();
				if (!saved) {
					Message.send(sender, "uglad", args[0], "error", replace);
					return true;
				} else {
					Message.send(sender, "uglad", args[0], "success", replace);
				}
			} else if (args[0].equalsIgnoreCase("setpoint") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.setpoint.alias"))) {
				if (isConsole) {
					Message.send(sender, "comand_by_player");
					return true;
				}
				Player player = (Player) sender;
				// setpoint needs at least three arguments; anything after the point name is
				// ignored.
				if (args.length < 3) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <arena> <LOBBY|EXIT|SPAWN|WATCH>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				String name = null;
				GladMode.EventPoints point = null;
				try {
					name = args[1];
					if (!name.matches("[0-9a-zA-Z]*")) {
						Message.send(sender, "invalid_characters");
						return true;
					}
				} catch (Exception e) { }
				try {
					// Enum valueOf is case-sensitive, so "LOBBY" works but "lobby" leaves point
					// null. The name and existence checks run first, and only then does a null
					// point give points_error_list.
					point = GladMode.EventPoints.valueOf(args[2]);
				} catch (Exception e) { }
				if (name == null || name.isEmpty()) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <arena> <LOBBY|EXIT|SPAWN|WATCH>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				if (!ArenaAPI.getInstance().arenaExists(name)) {
					Message.send(sender, "arena_does_not_exist");
					return true;
				}
				if (point == null) {
					Message.send(sender, "points_error_list");
					return true;
				}
				ArenaData arena = ArenaAPI.getInstance().getArena(name);
				boolean pointSet = ArenaAPI.getInstance().setPointArena(sender, arena, point);
		        List<String> replace = new ArrayList<String>();
		        replace.add("%arena_name%;" + arena.getName());
		        replace.add("%arena_point%;" + point.toString());
		        replace.add("%arena_point_world%;" + player.getLocation().getWorld().getName());
		        // The shown location is the player's position floored as doubles, with a space
		        // only before Z. For example, 12.7, 64.2 and -2.3 become "12.0,64.0, -3.0".
		        replace.add("%arena_point_loc%;" + Math.floor(player.getLocation().getX()) + "," + Math.floor(player.getLocation().getY()) + ", " + Math.floor(player.getLocation().getZ()));
				if (!pointSet) {
					Message.send(sender, "uglad", args[0], "error", replace);
					return true;
				} else {
					Message.send(sender, "uglad", args[0], "success", replace);
				}
			} else if (args[0].equalsIgnoreCase("info") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.uglad.info.alias"))) {
				if (args.length < 2) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <arena>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				String name = null;
				try {
					name = args[1];
					if (!name.matches("[0-9a-zA-Z]*")) {
						Message.send(sender, "invalid_characters");
						return true;
					}
				} catch (Exception e) { }
				if (name == null || name.isEmpty()) {
					List<String> replace = new ArrayList<String>();
					replace.add("%usage%;/uglad " + args[0] + " <arena>");
					Message.send(sender, "usage_error", replace);
					return true;
				}
				if (!ArenaAPI.getInstance().arenaExists(name)) {
					Message.send(sender, "arena_does_not_exist");
					return true;
				}
				ArenaData arena = ArenaAPI.getInstance().getArena(name);
				// Any exception in the header, enabled, state or cuboid lines ends here with the
				// error message. Lines already sent stay shown.
				try {
					List<String> replace = new ArrayList<String>();
					replace.add("%arena_name%;" + arena.getName());
					Message.send(sender, "list_points_header", replace);
					List<String> replaceEnabled = new ArrayList<String>();
					replaceEnabled.add("%arena_enabled%;" + (arena.isEnabled() ? Files.getConfig().getString("Messages.translate.istrue") : Files.getConfig().getString("Messages.translate.isfalse")));
					Message.send(sender, "list_enabled_format", replaceEnabled);
					List<String> replaceState = new ArrayList<String>();
					replaceState.add("%arena_state%;" + Files.getConfig().getString("Messages.translate." + arena.getState().toString().toLowerCase()));
					Message.send(sender, "list_status_format", replaceState);
					List<String> replaceCuboid = new ArrayList<String>();
					// The left corner is decoded and shown as "world| x,y,z" with floored
					// coordinates. The right corner on the next line is printed as its raw stored
					// string.
					replaceCuboid.add("%start_loc_cuboid%;" + GladAPI.getInstance().decodeLocation(arena.getLeftLoc()).getWorld().getName() + "| " + Math.floor(GladAPI.getInstance().decodeLocation(arena.getLeftLoc()).getX()) + "," +
					Math.floor(GladAPI.getInstance().decodeLocation(arena.getLeftLoc()).getY()) + "," + Math.floor(GladAPI.getInstance().decodeLocation(arena.getLeftLoc()).getZ()));
					replaceCuboid.add("%end_loc_cuboid%;" + arena.getRightLoc());
					Message.send(sender, "list_cuboid_format", replaceCuboid);
					// Info prints one line per EventPoints value, in declaration order. Each point
					// has its own try, so a point that cannot be decoded shows isnull rather than
					// stopping the listing.
					for (GladMode.EventPoints point : GladMode.EventPoints.values()) {
					   List<String> replacePoint = new ArrayList<String>();
					   replacePoint.add("%arena_name%;" + arena.getName());
					   replacePoint.add("%arena_point%;" + point.toString());
					   try {
						   switch (point) {
						   case EXIT:
							   replacePoint.add("%arena_point_world%;" + GladAPI.getInstance().decodeLocation(arena.getExit()).getWorld().getName());
							   replacePoint.add("%arena_point_loc%;" + (Math.floor(GladAPI.getInstance().decodeLocation(arena.getExit()).getX())) + "," +
									   (Math.floor(GladAPI.getInstance().decodeLocation(arena.getExit()).getY())) + "," +
									   (Math.floor(GladAPI.getInstance().decodeLocation(arena.getExit()).getZ())));
							   break;
						   case LOBBY:
							   replacePoint.add("%arena_point_world%;" + GladAPI.getInstance().decodeLocation(arena.getLobby()).getWorld().getName());
							   replacePoint.add("%arena_point_loc%;" + (Math.floor(GladAPI.getInstance().decodeLocation(arena.getLobby()).getX())) + "," +
									   (Math.floor(GladAPI.getInstance().decodeLocation(arena.getLobby()).getY())) + "," +
									   (Math.floor(GladAPI.getInstance().decodeLocation(arena.getLobby()).getZ())));
							   break;
						   case SPAWN:
							   replacePoint.add("%arena_point_world%;" + GladAPI.getInstance().decodeLocation(arena.getSpawn()).getWorld().getName());
							   replacePoint.add("%arena_point_loc%;" + (Math.floor(GladAPI.getInstance().decodeLocation(arena.getSpawn()).getX())) + "," +
									   (Math.floor(GladAPI.getInstance().decodeLocation(arena.getSpawn()).getY())) + "," +
									   (Math.floor(GladAPI.getInstance().decodeLocation(arena.getSpawn()).getZ())));
							   break;
						   case WATCH:
							   replacePoint.add("%arena_point_world%;" + GladAPI.getInstance().decodeLocation(arena.getWatch()).getWorld().getName());
							   replacePoint.add("%arena_point_loc%;" + (Math.floor(GladAPI.getInstance().decodeLocation(arena.getWatch()).getX())) + "," +
									   (Math.floor(GladAPI.getInstance().decodeLocation(arena.getWatch()).getY())) + "," +
									   (Math.floor(GladAPI.getInstance().decodeLocation(arena.getWatch()).getZ())));
							   break;
						   // Any other enum value adds no world or location placeholders, so its
						   // line is sent with only the name and point filled in.
						   default:
							   break;
						   
						   }
					   } catch (Exception e) {
						   // Both the world and the location fall back to the configured isnull
						   // text when decoding or reading the point fails.
						   replacePoint.add("%arena_point_world%;" + Files.getConfig().getString("Messages.translate.isnull"));
						   replacePoint.add("%arena_point_loc%;" + Files.getConfig().getString("Messages.translate.isnull"));
					   }
					   Message.send(sender, "list_points_format", replacePoint);
					}
				} catch (Exception e) {
					Message.send(sender, "uglad", args[0], "error");
					return true;
				}
			} else if (args[0].equalsIgnoreCase("reload")) {
				// Reload stops all arenas first, then reloads four files by key, then rebuilds the
				// cosmetics, the wand and the arenas. The files are reloaded before these loaders,
				// so the loaders read fresh data. Reload and help match only their literal names,
				// with no alias.
				GladAPI.getInstance().stopAllArena(sender);
				Files.getHashFiles().get("config").reload();
				Files.getHashFiles().get("data").reload();
				Files.getHashFiles().get("arena").reload();
				Files.getHashFiles().get("arenaconfig").reload();
				GladManager.getInstance().loadCosmetic();
				GladManager.getInstance().loadWand();
				ArenaAPI.getInstance().loadArenas();
				Message.send(sender, "reload_config");
			} else if (args[0].equalsIgnoreCase("help")) {
				Message.send(sender, "help_uglad_header");
				// getKeys(false) returns only the direct child keys of "Commands.list.uglad", so
				// one help line is sent for each configured subcommand.
				Set<String> keys = Files.getConfig().getConfigurationSection("Commands.list.uglad").getKeys(false);
				for (String key : keys) {
					Message.send(sender, "uglad", key, "help");
				}
			} else {
				Bukkit.dispatchCommand(sender, "uglad help");
			}
		}
		// The method always returns true, so Bukkit never prints the command's own usage text.
		return true;
	}

}
