/*
 * Handles the /glad command with its join, leave, watch and help subcommands. The first argument
 * is turned from an alias into its config key, then a player sender is checked for that
 * subcommand's permission before any branch runs. Join checks the arena name, lobby state,
 * participation, clan, inventory and entry price in that order, charging the price before joining
 * and paying it back if the join fails. Replies come from Message.send keyed by the subcommand
 * name, and unknown subcommands fall through to help.
 */
package me.ulrich.gladiator.commands;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.ulrich.clans.packets.ClanData;
import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.api.ArenaAPI;
import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.manager.Files;
import me.ulrich.gladiator.manager.GladMode;
import me.ulrich.gladiator.packets.ArenaData;
import me.ulrich.gladiator.utils.Message;
import me.ulrich.gladiator.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GladCommands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		boolean isConsole = !(sender instanceof Player);
		
		if(args.length == 0) {
			// With no arguments the command is dispatched again as "glad help", which comes back
			// into this method.
			Bukkit.dispatchCommand(sender, "glad help");
		}
		else {
			String commandKey = Utils.resolveCommandKey("glad", args[0]);
			// A subcommand's lines stand under its name, also when it is typed by its alias.
			if(commandKey != null)
				args[0] = commandKey;
			// getKeys(true) includes nested paths, so the check applies to any key under the
			// section; console senders skip it.
			if(!isConsole && Files.getConfig().getConfigurationSection("Commands.list.glad").getKeys(true).contains(args[0])) {
				if(!Utils.tryPermCmd((Player)sender, args[0], "glad", true)) {
					return true;
				}
			}
			// The alias is compared too, for the case where resolveCommandKey left the word
			// unchanged.
			if(args[0].equalsIgnoreCase("join") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.glad.join.alias"))) {
				if(isConsole) {
					Message.send(sender, "comand_by_player");
					return true;
				}
				Player player = (Player) sender;
				if(args.length != 2) {
					Message.send(sender, "glad", args[0], "usage");
					return true;
				}
				String name = null;
				try {
					name = args[1];
					// The pattern must match the whole name, so "arena1" passes and "arena-1" is
					// refused; an empty string matches and is caught by the check below.
					if (!name.matches("[0-9a-zA-Z]*")) {
						Message.send(sender, "invalid_characters");
						return true;
					}
				}catch(Exception e) {}
				if(name == null || name.isEmpty()) {
					Message.send(sender, "glad", args[0], "usage");
					return true;
				}

				if(!ArenaAPI.getInstance().arenaExists(name)) {
					Message.send(sender, "arena_does_not_exist");
					return true;
				}

				ArenaData arena = ArenaAPI.getInstance().getArena(name);

				if(!ArenaAPI.getInstance().arenaState(arena.getName()).equals(GladMode.EventState.INLOBBY)) {
					List<String> replace = new ArrayList<String>();
					replace.add("%arena_name%;" + arena.getName());
					Message.send(sender, "arena_not_inlobby", replace);
					return true;
				}

				if(GladAPI.getInstance().playerIsInEvent(player)) {
					Message.send(sender, "already_participating");
					return true;
				}

				String myteamname = null;
				
				try {
					// For a CLAN arena the clan tag without colors becomes the team name passed to
					// joinPlayerArena.
					if(arena.getType().equals(GladMode.EventType.CLAN)) {
						if(!GladAPI.getInstance().hasClan(player)) {
							Message.send(sender, "you_have_no_clan");
							return true;
						}
						ClanData myteam = GladAPI.getInstance().getPlayerClan(player);
						
						myteamname = myteam.getTagNoColor();
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
				
				if(myteamname == null) {
					Message.send(sender, "you_have_no_clan");
					return true;
				}

				if(arena.getInfo().isMode_Inventory_JoinEmpty()) {
					if(!GladAPI.getInstance().isInventoryEmpty(player)) {
						Message.send(sender, "Inventory_isnot_empty");
						return true;
					}
				}

				// Without Vault nothing is charged and the join goes ahead; economy errors are
				// swallowed so they don't stop the join.
				if(arena.getInfo().getPriceEnter() > 0.0) {
					try {
						if(Glad.getCore().isVault()) {
							if(!Glad.getCore().getEcon().has(player, arena.getInfo().getPriceEnter())) {
								List<String> replace = new ArrayList<String>();
								replace.add("%money%;" + NumberFormat.getInstance().format(arena.getInfo().getPriceEnter()));
								Message.send(sender, "need_money", replace);
								return true;
							}
							Glad.getCore().getEcon().withdrawPlayer(player, arena.getInfo().getPriceEnter());
							List<String> replace = new ArrayList<String>();
							replace.add("%money%;" + NumberFormat.getInstance().format(arena.getInfo().getPriceEnter()));
							Message.send(sender, "debited_money", replace);
						}
					}catch(Exception e) {}
				}

				// The price has already been taken by now, which is why a failed join must refund
				// it below.
				boolean join = GladAPI.getInstance().joinPlayerArena(player, arena, myteamname);

				if(!join) {
					// A price taken above is given back.
					try {
						// Uses the same price and Vault test as the charge above.
						if(arena.getInfo().getPriceEnter() > 0.0 && Glad.getCore().isVault())
							Glad.getCore().getEcon().depositPlayer(player, arena.getInfo().getPriceEnter());
					}catch(Exception e) {}
					Message.send(sender, "glad", args[0], "error");
					return true;
				}

				GladAPI.getInstance().sendEffect(GladMode.EventEffect.join, Arrays.asList(player.getName()));
				Message.send(sender, "glad", args[0], "success");

			}
			else if(args[0].equalsIgnoreCase("leave") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.glad.leave.alias"))) {
				if(isConsole) {
					Message.send(sender, "comand_by_player");
					return true;
				}
				Player player = (Player) sender;
				if(args.length != 1) {
					Message.send(sender, "glad", args[0], "usage");
					return true;
				}

				if(!GladAPI.getInstance().playerIsInEvent(player)) {
					Message.send(sender, "not_participating");
					return true;
				}

				ArenaData arena = GladAPI.getInstance().getPlayerCurrentArena(player);

				// Leaving is allowed only while the arena is still in its lobby.
				if(!arena.getState().equals(GladMode.EventState.INLOBBY)) {
					List<String> replace = new ArrayList<String>();
					replace.add("%arena_name%;" + arena.getName());
					Message.send(sender, "arena_started", replace);
					return true;
				}

				// "PlayerQuitEvent" is passed as the reason string for the leave.
				boolean leave = GladAPI.getInstance().leavePlayerArena(player, "PlayerQuitEvent");

				if(!leave) {
					Message.send(sender, "glad", args[0], "error");
					return true;
				}

				GladAPI.getInstance().sendEffect(GladMode.EventEffect.leave, Arrays.asList(player.getName()));
				Message.send(sender, "glad", args[0], "success");
			}
			else if(args[0].equalsIgnoreCase("watch") || args[0].equalsIgnoreCase(Files.getConfig().getString("Commands.list.glad.watch.alias"))) {
				if(isConsole) {
					Message.send(sender, "comand_by_player");
					return true;
				}
				Player player = (Player) sender;
				if(args.length != 2) {
					Message.send(sender, "glad", args[0], "usage");
					return true;
				}
				String name = null;
				try {
					name = args[1];
					if (!name.matches("[0-9a-zA-Z]*")) {
						Message.send(sender, "invalid_characters");
						return true;
					}
				}catch(Exception e) {}

				if(name == null || name.isEmpty()) {
					Message.send(sender, "glad", args[0], "usage");
					return true;
				}

				if(!ArenaAPI.getInstance().arenaExists(name)) {
					Message.send(sender, "arena_does_not_exist");
					return true;
				}

				ArenaData arena = ArenaAPI.getInstance().getArena(name);

				// Only a STOPED arena is refused, so watching works both in the lobby and during a
				// match.
				if(arena.getState().equals(GladMode.EventState.STOPED)) {
					List<String> replace = new ArrayList<String>();
					replace.add("%arena_name%;" + arena.getName());
					Message.send(sender, "arena_not_inlobby", replace);
					return true;
				}

				// Players taking part in an event can't watch.
				if(GladAPI.getInstance().playerIsInEvent(player)) {
					Message.send(sender, "participating_the_event");
					return true;
				}

				// The stored watch location string is decoded and the player is teleported after a
				// delay.
				GladAPI.getInstance().teleportDelay(player, GladAPI.getInstance().decodeLocation(arena.getWatch()), true);
				Message.send(sender, "glad", args[0], "success");
			}
			else if(args[0].equalsIgnoreCase("help")) {
				Message.send(sender, "help_glad_header");
				// getKeys(false) yields only top-level subcommand names, giving one help line for
				// each.
				Set<String> keys = Files.getConfig().getConfigurationSection("Commands.list.glad").getKeys(false);
				Iterator<String> keyIterator = keys.iterator();
				while(keyIterator.hasNext()) {
					String key = keyIterator.next();
					Message.send(sender, "glad", key, "help");
				}
			}
			else {
				// Any unknown subcommand shows the help list.
				Bukkit.dispatchCommand(sender, "glad help");
			}
		}
		// Returning true in every case keeps Bukkit from printing the plugin.yml usage text.
		return true;
	}
}
