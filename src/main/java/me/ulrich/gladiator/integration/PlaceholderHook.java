/*
 * A PlaceholderAPI expansion under the identifier uglad that answers three placeholders about a
 * player's tag through GladAPI. hastag gives "true" or "false", tagformated gives the tag text,
 * and tagdate gives the tag date, or an empty string when the player has no tag. A null player, an
 * unknown identifier or any exception all yield an empty string, and an exception also prints its
 * stack trace. The three-argument overload repeats the same lookup.
 */
package me.ulrich.gladiator.integration;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.ulrich.gladiator.api.GladAPI;

import org.bukkit.entity.Player;

public class PlaceholderHook extends PlaceholderExpansion {

	@Override
	public String getIdentifier() {
		return "uglad";
	}

	@Override
	public String getPlugin() {
		return null;
	}

	@Override
	public String getAuthor() {
		return "PluginAuthor";
	}

	@Override
	public String getVersion() {
		return "UGlad V1";
	}

	@Override
	public boolean persist() {
		return true;
	}

	@Override
	public String onPlaceholderRequest(Player player, String identifier) {

		if (player == null) {
			return "";
		}

		try {

			if (identifier.equals("hastag")) {
				if (GladAPI.getInstance().hasPlayerTag(player)) {
					return "true";
				}
                return "false";
			}
			if (identifier.equals("tagformated")) {
				return GladAPI.getInstance().getPlayerTag(player);
			}
			if (identifier.equals("tagdate")) {
				if (GladAPI.getInstance().hasPlayerTag(player))
					return GladAPI.getInstance().getPlayerTagDate(player);
				return "";
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// Resolves the placeholders for the target player; the first player is ignored
	public String onPlaceholderRequest(Player nullPlayer, Player player, String identifier) {

		if (player == null) {
			return "";
		}

		try {

			if (identifier.equals("hastag")) {
				if (GladAPI.getInstance().hasPlayerTag(player)) {
					return "true";
				}
				return "false";
			}
			if (identifier.equals("tagformated")) {
				return GladAPI.getInstance().getPlayerTag(player);
			}
			if (identifier.equals("tagdate")) {
				if (GladAPI.getInstance().hasPlayerTag(player))
					return GladAPI.getInstance().getPlayerTagDate(player);
				return "";
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
