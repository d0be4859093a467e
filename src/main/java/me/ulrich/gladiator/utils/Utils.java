package me.ulrich.gladiator.utils;

import me.ulrich.gladiator.manager.Files;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Utils {

	private static final int CENTER_PX = 154;
	private static final int SPACE_PX = 4;

	/**
	 * Checks Commands.list.<type>.<command>.permission. An unset or empty permission lets everyone
	 * through; otherwise a player without it gets no_permission (when sendMessage) and false.
	 */
	public static boolean tryPermCmd(Player player, String command, String type, boolean sendMessage) {
		String permission = Files.getConfig().getString("Commands.list." + type + "." + command + ".permission");
		if (permission != null && !permission.isEmpty() && !player.hasPermission(permission)) {
			if (sendMessage) {
				Message.send(player, "no_permission");
			}
			return false;
		}
		return true;
	}

	/**
	 * The subcommand under Commands.list.<type> named or aliased by the input, or null.
	 */
	public static String resolveCommandKey(String type, String input) {
		for (String key : Files.getConfig().getConfigurationSection("Commands.list." + type).getKeys(false)) {
			if (key.equalsIgnoreCase(input) || input.equalsIgnoreCase(Files.getConfig().getString("Commands.list." + type + "." + key + ".alias"))) {
				return key;
			}
		}
		return null;
	}

	/**
	 * Pads the front of one chat line with spaces so that its visible text is centred. Colour codes
	 * take no width, and text after a bold code is 1 px wider per character until a reset or colour.
	 */
	public static String center(CharSequence text) {
		int width = 0;
		boolean code = false;
		boolean bold = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == ChatColor.COLOR_CHAR) {
				code = true;
			} else if (code) {
				code = false;
				char format = Character.toLowerCase(c);
				if (format == 'l') {
					bold = true;
				} else if (format == 'r' || "0123456789abcdef".indexOf(format) >= 0) {
					bold = false;
				}
			} else {
				width += charWidth(c) + (bold ? 1 : 0);
			}
		}
		int toCompensate = CENTER_PX - width / 2;
		StringBuilder sb = new StringBuilder();
		for (int compensated = 0; compensated < toCompensate; compensated += SPACE_PX) {
			sb.append(' ');
		}
		return sb.append(text).toString();
	}

	private static int charWidth(char c) {
		if ("il'!.:;|,".indexOf(c) >= 0) {
			return 2;
		}
		if (c == ' ') {
			return SPACE_PX;
		}
		return 6;
	}
}
