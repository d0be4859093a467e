/*
 * Builds and delivers configurable messages to command senders by reading text from the config
 * returned by Files.getConfig, substituting %tag% and caller-supplied "placeholder;value" pairs,
 * and passing the result through Files.getColor. The "Messages." overloads send either a plain
 * line or, under "Messages.json.", a TextComponent with optional hover, click and base colour. The
 * "Commands.list.<type>.<command>" overloads do the same from a show section, then separately play
 * a sound, a title and an action bar, each only for players. Overloads without a data list follow
 * the same steps minus the pair substitutions. Two sendText helpers and a clan chat relay cover
 * direct text.
 */
package me.ulrich.gladiator.utils;

import java.util.Iterator;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.ulrich.clans.externs.Stones;
import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.manager.Files;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * All methods are static and keep no state; every lookup goes back to Files.getConfig each time,
 * so config reloads are picked up on the next call.
 */
public class Message {
	/**
	 * A plain entry at "Messages.<command>" takes priority over a JSON entry at
	 * "Messages.json.<command>"; if neither path exists nothing is sent.
	 */
	public static void send(CommandSender player, String command, List<String> data) {
		// Any sender that is not a Player, such as the console, is treated as console and only
		// ever gets plain text.
		boolean console = false;
		if (!(player instanceof Player))
			console = true;

		if (Files.getConfig().contains("Messages." + command)) {
			String text = Files.getConfig().getString("Messages." + command);

			// Each data entry is split at ';' and only its first two pieces are used, so
			// "%arena%;North" turns every "%arena%" into "North"; entries are applied in list
			// order.
			text = text.replace("%tag%", Files.getConfig().getString("Config.tag"));
			if (data != null) {
				Iterator<String> parseIterator = data.iterator();
				while (parseIterator.hasNext()) {
					String item = parseIterator.next();
					String[] splited = item.split(";");
					text = text.replace(splited[0], splited[1]);
				}
			}
			// Console output goes through Bukkit.getConsoleSender rather than the passed sender.
			if (console) {
				Bukkit.getConsoleSender().sendMessage(Files.getColor(text));
			} else
				player.sendMessage(Files.getColor(text));
		} else if (Files.getConfig().contains("Messages.json." + command)) {
			String text = Files.getConfig().getString("Messages.json." + command + ".raw_text");

			// A JSON entry with no or empty raw_text is silently dropped, even if hover or click
			// settings exist.
			if ((text == null) || (text.isEmpty())) {
				return;
			}

			if (data != null) {
				Iterator<String> parseIterator = data.iterator();
				while (parseIterator.hasNext()) {
					String item = parseIterator.next();
					String[] splited = item.split(";");
					text = text.replace(splited[0], splited[1]);
				}
			}
			// Here %tag% is replaced after the data pairs, unlike the plain path above, so a data
			// value containing "%tag%" is expanded in JSON messages but left as is in plain ones.
			text = text.replace("%tag%", Files.getConfig().getString("Config.tag"));
			// The component is only built when hover_text is non-empty and the receiver is a
			// player; with an empty hover_text the click and colour settings are ignored and the
			// text goes out as plain lines.
			if ((!Files.getConfig().getString("Messages.json." + command + ".hover_text").isEmpty())
					&& (!console)) {
				// The raw text keeps any "\n" inside one component here, whereas the plain
				// branches below split it into separate lines.
				TextComponent msg = new TextComponent(Files.getColor(text));

				if ((!Files.getConfig().getString("Messages.json." + command + ".hover_text").isEmpty())
						&& (Files.getConfig().getString("Messages.json." + command + ".hover_text") != null)) {
					String hover = Files.getConfig().getString("Messages.json." + command + ".hover_text");

					// Hover text gets %tag% first and then the same data pairs as the main text.
					hover = hover.replace("%tag%", Files.getConfig().getString("Config.tag"));
					if (data != null) {
						Iterator<String> parseIterator = data.iterator();
						while (parseIterator.hasNext()) {
							String item = parseIterator.next();
							String[] splited = item.split(";");
							hover = hover.replace(splited[0], splited[1]);
						}
					}
					msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
							new ComponentBuilder(Files.getColor(hover)).create()));
				}
				// A click event needs both click_type and click_action to be non-empty; click_type
				// must be a ClickEvent.Action constant name such as RUN_COMMAND or OPEN_URL.
				if ((!Files.getConfig().getString("Messages.json." + command + ".click_type").isEmpty())
						&& (Files.getConfig().getString("Messages.json." + command + ".click_type") != null)) {
					if ((!Files.getConfig().getString("Messages.json." + command + ".click_action").isEmpty())
							&& (Files.getConfig().getString("Messages.json." + command + ".click_action") != null)) {
						String action = Files.getConfig().getString("Messages.json." + command + ".click_action");

						// The click action only gets %tag% replaced, not the data pairs, so
						// per-call values cannot reach the command or URL.
						action = action.replace("%tag%", Files.getConfig().getString("Config.tag"));

						msg.setClickEvent(
								new ClickEvent(
										ClickEvent.Action.valueOf(
												Files.getConfig().getString("Messages.json." + command + ".click_type")),
										action));
					}
				}
				// raw_base_color must be a ChatColor constant name such as GOLD; an unknown name
				// makes valueOf throw, which is caught and printed so the message still goes out
				// without a base colour.
				try {
					if (!Files.getConfig().getString("Messages.json." + command + ".raw_base_color").isEmpty()) {
						msg.setColor(ChatColor.valueOf(
								Files.getConfig().getString("Messages.json." + command + ".raw_base_color")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				((Player) player).spigot().sendMessage(msg);
			} else if (console) {
				// Splitting at "\n" sends each part as its own line; for example "Line A\nLine B"
				// becomes two messages.
				Bukkit.getConsoleSender().sendMessage(Files.getColor(text).split("\n"));
			} else {
				player.sendMessage(Files.getColor(text).split("\n"));
			}
		}
	}

	/**
	 * Same lookup order and JSON handling as the data overload, but only %tag% is substituted in
	 * text and hover.
	 */
	public static void send(CommandSender player, String command) {
		boolean console = false;
		if (!(player instanceof Player))
			console = true;

		// Plain entries win over JSON entries with the same command name.
		if (Files.getConfig().contains("Messages." + command)) {
			String text = Files.getConfig().getString("Messages." + command);

			text = text.replace("%tag%", Files.getConfig().getString("Config.tag"));
			if (console) {
				Bukkit.getConsoleSender().sendMessage(Files.getColor(text));
			} else
				player.sendMessage(Files.getColor(text));
		} else if (Files.getConfig().contains("Messages.json." + command)) {
			String text = Files.getConfig().getString("Messages.json." + command + ".raw_text");

			if ((text == null) || (text.isEmpty())) {
				return;
			}

			text = text.replace("%tag%", Files.getConfig().getString("Config.tag"));
			// As above, an empty hover_text or a console receiver falls back to plain, line-split
			// text.
			if ((!Files.getConfig().getString("Messages.json." + command + ".hover_text").isEmpty())
					&& (!console)) {
				TextComponent msg = new TextComponent(Files.getColor(text));

				if ((!Files.getConfig().getString("Messages.json." + command + ".hover_text").isEmpty())
						&& (Files.getConfig().getString("Messages.json." + command + ".hover_text") != null)) {
					String hover = Files.getConfig().getString("Messages.json." + command + ".hover_text");

					hover = hover.replace("%tag%", Files.getConfig().getString("Config.tag"));

					msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
							new ComponentBuilder(Files.getColor(hover)).create()));
				}
				if ((!Files.getConfig().getString("Messages.json." + command + ".click_type").isEmpty())
						&& (Files.getConfig().getString("Messages.json." + command + ".click_type") != null)) {
					if ((!Files.getConfig().getString("Messages.json." + command + ".click_action").isEmpty())
							&& (Files.getConfig().getString("Messages.json." + command + ".click_action") != null)) {
						String action = Files.getConfig().getString("Messages.json." + command + ".click_action");

						action = action.replace("%tag%", Files.getConfig().getString("Config.tag"));

						msg.setClickEvent(
								new ClickEvent(
										ClickEvent.Action.valueOf(
												Files.getConfig().getString("Messages.json." + command + ".click_type")),
										action));
					}
				}
				try {
					if (!Files.getConfig().getString("Messages.json." + command + ".raw_base_color").isEmpty()) {
						msg.setColor(ChatColor.valueOf(
								Files.getConfig().getString("Messages.json." + command + ".raw_base_color")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				((Player) player).spigot().sendMessage(msg);
			} else if (console) {
				Bukkit.getConsoleSender().sendMessage(Files.getColor(text).split("\n"));
			} else {
				player.sendMessage(Files.getColor(text).split("\n"));
			}
		}
	}

	/**
	 * Reads everything under "Commands.list.<type>.<command>", using key to pick the "on_<key>"
	 * entry in each of the show, sound, title and actionbar sections. The four sections sit in
	 * separate try blocks, so a failure in one is printed and the rest still run.
	 */
	public static void send(CommandSender player, String type, String command, String key, List<String> data) {
		boolean isConsole = false;
		if (!(player instanceof Player))
			isConsole = true;
		try {
			// The chat part is skipped when show.on_<key> is missing, null or empty; the other
			// sections are checked independently.
			if (Files.getConfig().contains("Commands.list." + type + "." + command + ".show.on_" + key)) {
				String text = Files.getConfig().getString("Commands.list." + type + "." + command + ".show.on_" + key);
				if ((text != null) && (!text.isEmpty())) {
					if (data != null) {
						Iterator<String> parseIterator = data.iterator();
						while (parseIterator.hasNext()) {
							String item = parseIterator.next();
							String[] splited = item.split(";");
							// Data pairs are applied before %tag% and %player%, so a data value
							// containing either placeholder is expanded too.
							text = text.replace(splited[0], splited[1]);
						}
					}
					text = text.replace("%tag%", Files.getConfig().getString("Config.tag"));
					// %player% becomes the sender's name, which for the console is whatever
					// getName returns for it.
					text = text.replace("%player%", player.getName());
					// A sibling "on_<key>_json" section switches players to a component message;
					// its presence alone is enough, and the console always falls to the plain
					// branch.
					if ((Files.getConfig()
							.contains("Commands.list." + type + "." + command + ".show.on_" + key + "_json"))
							&& (!isConsole))
						try {
							TextComponent msg = new TextComponent(Files.getColor(text));

							if ((!Files.getConfig()
									.getString(
											"Commands.list." + type + "." + command + ".show.on_" + key + "_json.hover_text")
									.isEmpty())
									&& (Files.getConfig()
											.getString("Commands.list." + type + "." + command + ".show.on_" + key
													+ "_json.hover_text") != null)) {
								// Hover text gets the data pairs but neither %tag% nor %player%.
								String hover = Files.getConfig().getString(
										"Commands.list." + type + "." + command + ".show.on_" + key + "_json.hover_text");

								if (data != null) {
									Iterator<String> parseIterator = data.iterator();
									while (parseIterator.hasNext()) {
										String item = parseIterator.next();
										String[] splited = item.split(";");
										hover = hover.replace(splited[0], splited[1]);
									}
								}

								msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
										new ComponentBuilder(Files.getColor(hover)).create()));
							}

							if ((!Files.getConfig()
									.getString(
											"Commands.list." + type + "." + command + ".show.on_" + key + "_json.click_type")
									.isEmpty())
									&& (Files.getConfig()
											.getString("Commands.list." + type + "." + command + ".show.on_" + key
													+ "_json.click_type") != null)) {
								if ((!Files.getConfig().getString("Commands.list." + type + "." + command + ".show.on_"
										+ key + "_json.click_action").isEmpty())
										&& (Files.getConfig().getString("Commands.list." + type + "." + command
												+ ".show.on_" + key + "_json.click_action") != null)) {
									// Unlike the "Messages.json" path, the click action is used
									// exactly as configured, with no placeholder substitution.
									msg.setClickEvent(new ClickEvent(
											ClickEvent.Action.valueOf(Files.getConfig()
													.getString("Commands.list." + type + "." + command + ".show.on_" + key
															+ "_json.click_type")),
											Files.getConfig().getString("Commands.list." + type + "." + command
													+ ".show.on_" + key + "_json.click_action")));
								}
							}

							// The base colour is read from show.raw_base_color, shared by every
							// key of this command rather than per on_<key>_json; a bad colour name
							// is caught and ignored.
							try {
								if (!Files.getConfig().getString("Commands.list." + type + "." + command + ".show.raw_base_color")
										.isEmpty()) {
									msg.setColor(ChatColor.valueOf(Files.getConfig().getString(
											"Commands.list." + type + "." + command + ".show.raw_base_color")));
								}
							} catch (Exception e) {
							}

							((Player) player).spigot().sendMessage(msg);
						} catch (Exception e) {
							// Any failure while building or sending the component is logged with
							// the core tag, and the text is then not sent in any other form.
							System.out.println(
									Glad.getCore().getTag() + "Error to try send JSON, look errors...");
							e.printStackTrace();
						}
					else if (isConsole) {
						Bukkit.getConsoleSender().sendMessage(Files.getColor(text).split("\n"));
					} else {
						player.sendMessage(Files.getColor(text).split("\n"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The sound entry's text is handed unchanged to the Stones sound helper for the player;
		// consoles are skipped.
		try {
			if ((Files.getConfig().contains("Commands.list." + type + "." + command + ".sound.on_" + key))
					&& (!isConsole)) {
				String text = Files.getConfig().getString("Commands.list." + type + "." + command + ".sound.on_" + key);
				if ((text != null) && (!text.isEmpty()))
					Stones.getStones().getSounds().playSound(
							(Player) player, text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if ((Files.getConfig().contains("Commands.list." + type + "." + command + ".title.on_" + key))
					&& (!isConsole)) {
				// Title text supports %tag% and %player%, but not the data pairs.
				String text = Files.getConfig().getString("Commands.list." + type + "." + command + ".title.on_" + key);
				if ((text != null) && (!text.isEmpty())) {
					text = text.replace("%tag%", Files.getConfig().getString("Config.tag"));
					text = text.replace("%player%", player.getName());
					String title = text;
					String subtitle = "";
					// "%nl%" splits title from subtitle, so "Victory%nl%You won" shows title
					// "Victory" and subtitle "You won"; without it the whole text is the title and
					// the subtitle is empty.
					if (text.contains("%nl%")) {
						String[] splited = text.split("%nl%");
						title = splited[0];
						subtitle = splited[1];
					}
					// The three numbers are passed unchanged to the Stones title manager with
					// every title.
					Stones.getStones().getTitleManager().sendTitleSubTitle(
							(Player) player, title, subtitle, 20, 50, 20);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The action bar is the last section, so its early return below only ends the method
			// after the other parts have run.
			if ((Files.getConfig().contains("Commands.list." + type + "." + command + ".actionbar.on_" + key))
					&& (!isConsole)) {
				String text = Files.getConfig()
						.getString("Commands.list." + type + "." + command + ".actionbar.on_" + key);
				text = text.replace("%tag%", Files.getConfig().getString("Config.tag"));
				text = text.replace("%player%", player.getName());
				if ((text == null) || (text.isEmpty())) {
					return;
				}
				// Action bar text gets %tag% and %player% and is colour-translated before being
				// handed to the Stones helper.
				Stones.getStones().getActionBar().sendActionBar(
						(Player) player, Files.getColor(text));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same four sections and fallbacks as the data overload, with no pair substitution in text or
	 * hover.
	 */
	public static void send(CommandSender player, String type, String command, String key) {
		boolean isConsole = false;
		if (!(player instanceof Player))
			isConsole = true;
		try {
			if (Files.getConfig().contains("Commands.list." + type + "." + command + ".show.on_" + key)) {
				String text = Files.getConfig().getString("Commands.list." + type + "." + command + ".show.on_" + key);
				if ((text != null) && (!text.isEmpty())) {
					text = text.replace("%tag%", Files.getConfig().getString("Config.tag"));
					text = text.replace("%player%", player.getName());
					// Presence of on_<key>_json picks the component path for players; consoles
					// always get plain lines.
					if ((Files.getConfig()
							.contains("Commands.list." + type + "." + command + ".show.on_" + key + "_json"))
							&& (!isConsole))
						try {
							TextComponent msg = new TextComponent(Files.getColor(text));

							if ((!Files.getConfig()
									.getString(
											"Commands.list." + type + "." + command + ".show.on_" + key + "_json.hover_text")
									.isEmpty())
									&& (Files.getConfig()
											.getString("Commands.list." + type + "." + command + ".show.on_" + key
													+ "_json.hover_text") != null)) {
								// Hover text is used as configured, with no placeholders replaced.
								String hover = Files.getConfig().getString(
										"Commands.list." + type + "." + command + ".show.on_" + key + "_json.hover_text");

								msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
										new ComponentBuilder(Files.getColor(hover)).create()));
							}

							if ((!Files.getConfig()
									.getString(
											"Commands.list." + type + "." + command + ".show.on_" + key + "_json.click_type")
									.isEmpty())
									&& (Files.getConfig()
											.getString("Commands.list." + type + "." + command + ".show.on_" + key
													+ "_json.click_type") != null)) {
								if ((!Files.getConfig().getString("Commands.list." + type + "." + command + ".show.on_"
										+ key + "_json.click_action").isEmpty())
										&& (Files.getConfig().getString("Commands.list." + type + "." + command
												+ ".show.on_" + key + "_json.click_action") != null)) {
									// Click type and action are read as configured; the type must
									// name a ClickEvent.Action constant.
									msg.setClickEvent(new ClickEvent(
											ClickEvent.Action.valueOf(Files.getConfig()
													.getString("Commands.list." + type + "." + command + ".show.on_" + key
															+ "_json.click_type")),
											Files.getConfig().getString("Commands.list." + type + "." + command
													+ ".show.on_" + key + "_json.click_action")));
								}
							}

							try {
								// The base colour comes from the command's shared
								// show.raw_base_color, and a bad name is ignored.
								if (!Files.getConfig().getString("Commands.list." + type + "." + command + ".show.raw_base_color")
										.isEmpty()) {
									msg.setColor(ChatColor.valueOf(Files.getConfig().getString(
											"Commands.list." + type + "." + command + ".show.raw_base_color")));
								}
							} catch (Exception e) {
							}

							((Player) player).spigot().sendMessage(msg);
						} catch (Exception e) {
							// A failed component send is logged with the core tag, and no plain
							// fallback is sent.
							System.out.println(
									Glad.getCore().getTag() + "Error to try send JSON, look errors...");
							e.printStackTrace();
						}
					else if (isConsole) {
						Bukkit.getConsoleSender().sendMessage(Files.getColor(text).split("\n"));
					} else {
						player.sendMessage(Files.getColor(text).split("\n"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Sound plays only for players, using the configured text unchanged.
			if ((Files.getConfig().contains("Commands.list." + type + "." + command + ".sound.on_" + key))
					&& (!isConsole)) {
				String text = Files.getConfig().getString("Commands.list." + type + "." + command + ".sound.on_" + key);
				if ((text != null) && (!text.isEmpty()))
					Stones.getStones().getSounds().playSound(
							(Player) player, text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if ((Files.getConfig().contains("Commands.list." + type + "." + command + ".title.on_" + key))
					&& (!isConsole)) {
				String text = Files.getConfig().getString("Commands.list." + type + "." + command + ".title.on_" + key);
				if ((text != null) && (!text.isEmpty())) {
					text = text.replace("%tag%", Files.getConfig().getString("Config.tag"));
					text = text.replace("%player%", player.getName());
					String title = text;
					String subtitle = "";
					// "%nl%" separates title and subtitle exactly as in the data overload.
					if (text.contains("%nl%")) {
						String[] splited = text.split("%nl%");
						title = splited[0];
						subtitle = splited[1];
					}
					Stones.getStones().getTitleManager().sendTitleSubTitle(
							(Player) player, title, subtitle, 20, 50, 20);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// As the final section, the return for empty text here cannot skip any other output.
			if ((Files.getConfig().contains("Commands.list." + type + "." + command + ".actionbar.on_" + key))
					&& (!isConsole)) {
				String text = Files.getConfig()
						.getString("Commands.list." + type + "." + command + ".actionbar.on_" + key);
				text = text.replace("%tag%", Files.getConfig().getString("Config.tag"));
				text = text.replace("%player%", player.getName());
				if ((text == null) || (text.isEmpty())) {
					return;
				}
				Stones.getStones().getActionBar().sendActionBar(
						(Player) player, Files.getColor(text));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends colour-translated text to one player; a null or offline player is logged on standard
	 * output and nothing is sent.
	 */
	public static void sendText(Player player, String text) {
		if ((player == null) || (!player.isOnline())) {
			System.out.println(Glad.getCore().getTag() + "Player no found to send message!");
			return;
		}
		player.sendMessage(Files.getColor(text));
	}

	/**
	 * Sends colour-translated text to any sender with no online check.
	 */
	public static void sendText(CommandSender sender, String text) {
		sender.sendMessage(Files.getColor(text));
	}

	/**
	 * Formats a chat line written by player and delivers it only to receive, expanding
	 * PlaceholderAPI placeholders against the writer when the core reports the plugin is
	 * available.
	 */
	public static void sendClanChat(Player player, Player receive, String message) {
		if (Glad.getCore().isPlaceholderapi()) {
			message = PlaceholderAPI.setPlaceholders(player, message);
		}
		// %player% is always the writer's name, never the receiver's.
		String text = message.replace("%player%", player.getName());
		// %chat_message% is filled with the placeholder-expanded message after Files.getColor and
		// then Bukkit's ChatColor.stripColor, so it carries no colour codes.
		text = text.replace("%chat_message%", org.bukkit.ChatColor.stripColor(Files.getColor(message)));

		// The line is sent as built; Files.getColor is not applied to the whole text.
		receive.sendMessage(text);
	}
}
