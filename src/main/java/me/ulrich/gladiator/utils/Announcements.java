/*
 * Builds chat messages for one event state from the Messages.advanced_json section of the plugin
 * config and sends them as hoverable, clickable components to a list of players. Each configured
 * line becomes either a single component built from its raw_text or, when raw_text is empty or
 * absent, a row of subline components, each with its own hover, click and colour. Line text, hover
 * text and click actions all get the same substitution: caller-supplied "placeholder;value" pairs
 * first, then arena placeholders resolved through GladAPI and the ArenaData. Failures in optional
 * parts (arena placeholders, hover, click, colour) are caught, so the line is still sent without
 * them.
 */
package me.ulrich.gladiator.utils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.manager.Files;
import me.ulrich.gladiator.manager.GladMode;
import me.ulrich.gladiator.packets.ArenaData;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Stateless holder for the static send method; it keeps no fields, and every call reads the config
 * again through Files.getConfig().
 */
public class Announcements {

  /**
   * list is who receives every line, eventState picks the config node under
   * Messages.advanced_json, data holds "placeholder;value" pairs (it may be null), and arena
   * supplies the %arena_...% and %winner_...% values.
   */
  public static void send(List<Player> list, String eventState, List<String> data, ArenaData arena) {
    // Returns without sending anything when the event state has no node in the config, so callers
    // can pass states that have no announcement configured.
    if (!Files.getConfig().contains("Messages.advanced_json." + eventState.toString()))
      return;
    // getKeys(false) returns only the direct children of lines, so each child key is one chat
    // line, sent in the order the section yields them.
    Set<String> lines =
        Files.getConfig().getConfigurationSection("Messages.advanced_json." + eventState.toString() + ".lines").getKeys(false);
    Iterator<String> linesIterator = lines.iterator();
    while (linesIterator.hasNext()) {
      String line = linesIterator.next();

      // A non-empty raw_text makes this a single-component line. A null or empty one sends control
      // to the sublines branch below.
      String text = Files.getConfig().getString("Messages.advanced_json." + eventState.toString() + ".lines." + line + ".raw_text");
      if (text != null && !text.isEmpty()) {
        // In the line text, %tag% and %nl% are replaced before the data pairs. %nl% becomes a
        // space, so a line never splits into several chat rows.
        text = text.replace("%tag%", Files.getConfig().getString("Config.tag"));
        text = text.replace("%nl%", " ");
        // With data null, only %tag%, %nl% and the arena placeholders are replaced.
        if (data != null) {
          Iterator<String> parseIterator = data.iterator();
          while (parseIterator.hasNext()) {
            String item = parseIterator.next();
            // Each item must contain ';'. Without it, splited[1] throws outside any try and the
            // exception leaves send. "a;b;c" uses only a and b. Example: "%kills%;12" makes
            // splited[0] "%kills%" and message "12".
            String[] splited = item.split(";");
            String message = splited[1];
            try {
              // valueOf throws for any name that is not an EventReason constant, and the empty
              // catch then keeps the raw value. Example: "12" can never be a constant, so it is
              // inserted as-is. A constant name is swapped for the text at Messages.reason.<name>.
              if (GladMode.EventReason.valueOf(message) != null) message =
                  Files.getConfig().getString("Messages.reason." + message);
            } catch (Exception ex) {
            }
            // String.replace changes every literal occurrence of the placeholder, not just the
            // first, and treats it as plain text, not a regex.
            text = text.replace(splited[0], message);
          }
        }
        // The replacements run in order, and one exception skips all that follow. A null arena
        // fails at the first call and leaves every arena placeholder in place. The winner
        // placeholders come last, so a failed winner lookup still keeps the arena values.
        try {
          text = text.replace("%desc_rewards_formated%",
              GladAPI.getInstance().playersFormat(arena.getInfo().getRewards_Commands_Desc()));
          // The remaining pre-start waves are multiplied by getTasks_preStart_Next and the product
          // goes to secondsToString. Example: 5 waves, 2 passed and a step of 10 give (5 - 2) * 10
          // = 30.
          text = text.replace("%arena_timer%", GladAPI.getInstance().secondsToString(
              (arena.getInfo().getTasks_preStart_Waves() - arena.getWavesPassed()) * arena.getInfo().getTasks_preStart_Next()));
          text = text.replace("%arena_players_amount%",
              String.valueOf(GladAPI.getInstance().getPlayersInArena(arena).size()));
          text = text.replace("%arena_players_list%",
              GladAPI.getInstance().playersFormat(GladAPI.getInstance().getPlayersInArena(arena)));
          text = text.replace("%arena_clans_amount%",
              String.valueOf(GladAPI.getInstance().getClansInArena(arena).size()));
          text = text.replace("%arena_clans_list%",
              GladAPI.getInstance().playersFormat(GladAPI.getInstance().getClansInArena(arena)));
          text = text.replace("%arena_name%", arena.getName());

          // getLastTeamInEvent(arena).getValue() supplies the team. If that lookup yields null,
          // the exception lands in the catch below and %winner_team% and %winner_players% stay
          // unreplaced.
          text = text.replace("%winner_team%",
              GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getTeamName());
          text = text.replace("%winner_players%", GladAPI.getInstance().playersFormat(
              GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getPlayers()));
        } catch (Exception ex) {
        }

        // Files.getColor runs after all substitution, so it also processes the inserted values.
        // The centering that follows works on that coloured text.
        text = Files.getColor(text);
        if (Files.getConfig()
            .getBoolean("Messages.advanced_json." + eventState.toString() + ".lines." + line + ".center")) {
          text = Utils.center(text);
        }
        // The whole line is one component, so the hover, click and colour set below apply to all
        // of its text.
        TextComponent msg = new TextComponent(text);

        // Hovers //
        try {
          // isEmpty is called on the lookup before the null check. A missing hover_text therefore
          // throws into the outer catch, and the line goes out with no hover.
          if (!Files.getConfig()
              .getString("Messages.advanced_json." + eventState.toString() + ".lines." + line + ".hover_text")
              .isEmpty() && Files.getConfig().getString(
                  "Messages.advanced_json." + eventState.toString() + ".lines." + line + ".hover_text") != null) {
            String hover =
                Files.getConfig().getString("Messages.advanced_json." + eventState.toString() + ".lines." + line
                    + ".hover_text");
            // Hover text gets the same data-pair substitution as the line text, but %nl% is not
            // touched here.
            if (data != null) {
              Iterator<String> parseIterator = data.iterator();
              while (parseIterator.hasNext()) {
                String item = parseIterator.next();
                String[] splited = item.split(";");
                String message = splited[1];
                try {
                  if (GladMode.EventReason.valueOf(message) != null) message =
                      Files.getConfig().getString("Messages.reason." + message);
                } catch (Exception ex) {
                }
                hover = hover.replace(splited[0], message);
              }
            }
            try {
              hover = hover.replace("%desc_rewards_formated%",
                  GladAPI.getInstance().playersFormat(arena.getInfo().getRewards_Commands_Desc()));
              hover = hover.replace("%arena_timer%", GladAPI.getInstance()
                  .secondsToString((arena.getInfo().getTasks_preStart_Waves() - arena.getWavesPassed())
                      * arena.getInfo().getTasks_preStart_Next()));
              hover = hover.replace("%arena_players_amount%",
                  String.valueOf(GladAPI.getInstance().getPlayersInArena(arena).size()));
              hover = hover.replace("%arena_players_list%",
                  GladAPI.getInstance().playersFormat(GladAPI.getInstance().getPlayersInArena(arena)));
              hover = hover.replace("%arena_clans_amount%",
                  String.valueOf(GladAPI.getInstance().getClansInArena(arena).size()));
              hover = hover.replace("%arena_clans_list%",
                  GladAPI.getInstance().playersFormat(GladAPI.getInstance().getClansInArena(arena)));
              hover = hover.replace("%arena_name%", arena.getName());

              hover = hover.replace("%winner_team%",
                  GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getTeamName());
              hover = hover.replace("%winner_players%",
                  GladAPI.getInstance().playersFormat(GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getPlayers()));
            } catch (Exception ex) {
            }
            // Here %tag% is replaced last, after the data pairs and arena values, which is the
            // reverse of its order in the line text.
            hover = hover.replace("%tag%", Files.getConfig().getString("Config.tag"));
            // The hover is rendered as SHOW_TEXT from the coloured hover string.
            msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Files.getColor(hover)).create()));
          }
        } catch (Exception ex) {
        }
        // Hovers //

        // Click //
        try {
          // A click needs both click_type and click_action to be present and non-empty. As with
          // the hover, a missing key throws into the catch and the line gets no click.
          if (!Files.getConfig().getString(
              "Messages.advanced_json." + eventState.toString() + ".lines." + line + ".click_type").isEmpty()
              && Files.getConfig().getString(
                  "Messages.advanced_json." + eventState.toString() + ".lines." + line + ".click_type") != null
              && !Files.getConfig().getString(
                  "Messages.advanced_json." + eventState.toString() + ".lines." + line + ".click_action").isEmpty()
              && Files.getConfig().getString(
                  "Messages.advanced_json." + eventState.toString() + ".lines." + line + ".click_action") != null) {
            // The action string, such as a command or URL, gets the same substitution but is not
            // passed through Files.getColor.
            String action = Files.getConfig().getString(
                "Messages.advanced_json." + eventState.toString() + ".lines." + line + ".click_action");
            if (data != null) {
              Iterator<String> parseIterator = data.iterator();
              while (parseIterator.hasNext()) {
                String item = parseIterator.next();
                String[] splited = item.split(";");
                String message = splited[1];
                try {
                  if (GladMode.EventReason.valueOf(message) != null) message =
                      Files.getConfig().getString("Messages.reason." + message);
                } catch (Exception ex) {
                }
                action = action.replace(splited[0], message);
              }
            }
            try {
              action = action.replace("%desc_rewards_formated%",
                  GladAPI.getInstance().playersFormat(arena.getInfo().getRewards_Commands_Desc()));
              action = action.replace("%arena_timer%", GladAPI.getInstance()
                  .secondsToString((arena.getInfo().getTasks_preStart_Waves() - arena.getWavesPassed())
                      * arena.getInfo().getTasks_preStart_Next()));
              action = action.replace("%arena_players_amount%",
                  String.valueOf(GladAPI.getInstance().getPlayersInArena(arena).size()));
              action = action.replace("%arena_players_list%",
                  GladAPI.getInstance().playersFormat(GladAPI.getInstance().getPlayersInArena(arena)));
              action = action.replace("%arena_clans_amount%",
                  String.valueOf(GladAPI.getInstance().getClansInArena(arena).size()));
              action = action.replace("%arena_clans_list%",
                  GladAPI.getInstance().playersFormat(GladAPI.getInstance().getClansInArena(arena)));
              action = action.replace("%arena_name%", arena.getName());

              action = action.replace("%winner_team%",
                  GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getTeamName());
              action = action.replace("%winner_players%",
                  GladAPI.getInstance().playersFormat(GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getPlayers()));
            } catch (Exception ex) {
            }
            action = action.replace("%tag%", Files.getConfig().getString("Config.tag"));

            // click_type must exactly match a ClickEvent.Action name such as RUN_COMMAND or
            // SUGGEST_COMMAND. Any other value makes valueOf throw, and the catch drops only the
            // click.
            msg.setClickEvent(new ClickEvent(ClickEvent.Action.valueOf(
                Files.getConfig().getString("Messages.advanced_json." + eventState.toString() + ".lines." + line + ".click_type")),
                action));
          }
        } catch (Exception ex) {
        }
        // Click //


        // Base Color //
        try {
          // raw_base_color must be a name ChatColor.valueOf accepts, such as GOLD. If it is
          // missing, empty or unknown, the component keeps its default colour.
          if (!Files.getConfig().getString(
              "Messages.advanced_json." + eventState.toString() + ".lines." + line + ".raw_base_color").isEmpty())
            msg.setColor(ChatColor.valueOf(Files.getConfig().getString(
                "Messages.advanced_json." + eventState.toString() + ".lines." + line + ".raw_base_color")));
        } catch (Exception ex) {
        }
        // Base Color //

        Iterator<Player> listIterator = list.iterator();
        // The same built component is sent to each player, so everyone in the list sees identical
        // text.
        while (listIterator.hasNext()) {
          Player player = listIterator.next();
          player.spigot().sendMessage(msg);
        }

      } else {
        // Reached when raw_text is null or empty. getConfigurationSection yields null for a
        // missing sublines node, which throws out of send and skips the remaining lines.
        Set<String> sublines = Files.getConfig()
            .getConfigurationSection(
                "Messages.advanced_json." + eventState.toString() + ".lines." + line + ".sublines")
            .getKeys(false);

        Iterator<String> sublinesIterator = sublines.iterator();

        // msg is the outer component actually sent. row collects one child per subline, each
        // carrying its own hover, click and colour.
        TextComponent msg = new TextComponent("");
        TextComponent row = new TextComponent("");

        // Collects the coloured text of each rendered subline, with no spacing, and is used only
        // to work out the centering.
        StringBuilder strb = new StringBuilder();

        while (sublinesIterator.hasNext()) {
          // Each subline key adds one child to row, or a single space when its raw_text is empty.
          String sub = sublinesIterator.next();

          // This check is outside any try, so a subline with no raw_text makes isEmpty throw out
          // of send.
          if (!Files.getConfig().getString("Messages.advanced_json." + eventState.toString() + ".lines." + line
              + ".sublines." + sub + ".raw_text").isEmpty()) {

            String subtext =
                Files.getConfig().getString("Messages.advanced_json." + eventState.toString() + ".lines." + line
                    + ".sublines." + sub + ".raw_text");
            if (subtext != null && !subtext.isEmpty()) {
              // A subline's text is rendered with or without a hover. A subline without a
              // hover_text key is left out.
              if (Files.getConfig().getString("Messages.advanced_json." + eventState.toString() + ".lines." + line
                  + ".sublines." + sub + ".hover_text") != null) {
                // Substitution for subline text follows the same order as a single line: %tag%,
                // %nl%, data pairs, then arena values.
                subtext = subtext.replace("%tag%", Files.getConfig().getString("Config.tag"));
                subtext = subtext.replace("%nl%", " ");
                if (data != null) {
                  Iterator<String> parseIterator = data.iterator();
                  while (parseIterator.hasNext()) {
                    String item = parseIterator.next();
                    String[] splited = item.split(";");
                    String message = splited[1];
                    try {
                      if (GladMode.EventReason.valueOf(message) != null) message =
                          Files.getConfig().getString("Messages.reason." + message);
                    } catch (Exception ex) {
                    }
                    subtext = subtext.replace(splited[0], message);
                  }
                }
                try {
                  subtext = subtext.replace("%desc_rewards_formated%",
                      GladAPI.getInstance().playersFormat(arena.getInfo().getRewards_Commands_Desc()));
                  subtext = subtext.replace("%arena_timer%", GladAPI.getInstance()
                      .secondsToString((arena.getInfo().getTasks_preStart_Waves() - arena.getWavesPassed())
                          * arena.getInfo().getTasks_preStart_Next()));
                  subtext = subtext.replace("%arena_players_amount%",
                      String.valueOf(GladAPI.getInstance().getPlayersInArena(arena).size()));
                  subtext = subtext.replace("%arena_players_list%",
                      GladAPI.getInstance().playersFormat(GladAPI.getInstance().getPlayersInArena(arena)));
                  subtext = subtext.replace("%arena_clans_amount%",
                      String.valueOf(GladAPI.getInstance().getClansInArena(arena).size()));
                  subtext = subtext.replace("%arena_clans_list%",
                      GladAPI.getInstance().playersFormat(GladAPI.getInstance().getClansInArena(arena)));
                  subtext = subtext.replace("%arena_name%", arena.getName());

                  subtext = subtext.replace("%winner_team%",
                      GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getTeamName());
                  subtext = subtext.replace("%winner_players%", GladAPI.getInstance()
                      .playersFormat(GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getPlayers()));
                } catch (Exception ex) {
                }
                subtext = Files.getColor(subtext);
                // Only sublines that pass the hover_text check reach strb. The spaces added for
                // empty sublines at the else branch are not counted in the centering width.
                strb.append(subtext);

                TextComponent submsg = new TextComponent(subtext);

                // Hovers //
                try {
                  // The null check before this block rules out a missing hover_text here. An empty
                  // one still renders the subline, just without a hover.
                  if (!Files.getConfig().getString("Messages.advanced_json." + eventState.toString() + ".lines."
                      + line + ".sublines." + sub + ".hover_text").isEmpty()
                      && Files.getConfig().getString("Messages.advanced_json." + eventState.toString()
                          + ".lines." + line + ".sublines." + sub + ".hover_text") != null) {
                    String hover = Files.getConfig()
                        .getString("Messages.advanced_json." + eventState.toString() + ".lines." + line
                            + ".sublines." + sub + ".hover_text");
                    if (data != null) {
                      Iterator<String> parseIterator = data.iterator();
                      while (parseIterator.hasNext()) {
                        String item = parseIterator.next();
                        String[] splited = item.split(";");
                        String message = splited[1];
                        try {
                          if (GladMode.EventReason.valueOf(message) != null) message =
                              Files.getConfig().getString("Messages.reason." + message);
                        } catch (Exception ex) {
                        }
                        // Data pairs are applied to the hover before the arena placeholders, with
                        // %tag% last, the same as for single-line hovers.
                        hover = hover.replace(splited[0], message);
                      }
                    }
                    try {
                      hover = hover.replace("%desc_rewards_formated%",
                          GladAPI.getInstance().playersFormat(arena.getInfo().getRewards_Commands_Desc()));
                      hover = hover.replace("%arena_timer%", GladAPI.getInstance()
                          .secondsToString((arena.getInfo().getTasks_preStart_Waves() - arena.getWavesPassed())
                              * arena.getInfo().getTasks_preStart_Next()));
                      hover = hover.replace("%arena_players_amount%",
                          String.valueOf(GladAPI.getInstance().getPlayersInArena(arena).size()));
                      hover = hover.replace("%arena_players_list%",
                          GladAPI.getInstance().playersFormat(GladAPI.getInstance().getPlayersInArena(arena)));
                      hover = hover.replace("%arena_clans_amount%",
                          String.valueOf(GladAPI.getInstance().getClansInArena(arena).size()));
                      hover = hover.replace("%arena_clans_list%",
                          GladAPI.getInstance().playersFormat(GladAPI.getInstance().getClansInArena(arena)));
                      hover = hover.replace("%arena_name%", arena.getName());

                      hover = hover.replace("%winner_team%",
                          GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getTeamName());
                      hover = hover.replace("%winner_players%", GladAPI.getInstance()
                          .playersFormat(GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getPlayers()));
                    } catch (Exception ex) {
                    }
                    hover = hover.replace("%tag%", Files.getConfig().getString("Config.tag"));

                    // The hover attaches to this subline only, so each part of the row can show
                    // different hover text.
                    submsg.setHoverEvent(
                        new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Files.getColor(hover)).create()));
                  }
                } catch (Exception ex) {
                }
                // Hovers //

                // Click //
                try {
                  // As for single lines, both click_type and click_action must be set. Otherwise
                  // the exception or false condition leaves this subline with no click.
                  if (Files.getConfig()
                      .getString("Messages.advanced_json." + eventState.toString() + ".lines." + line + ".sublines."
                          + sub + ".click_type")
                      .isEmpty() == false
                      && Files.getConfig().getString("Messages.advanced_json." + eventState.toString()
                          + ".lines." + line + ".sublines." + sub + ".click_type") != null
                      && Files.getConfig()
                          .getString("Messages.advanced_json." + eventState.toString() + ".lines." + line
                              + ".sublines." + sub + ".click_action")
                          .isEmpty() == false
                      && Files.getConfig().getString("Messages.advanced_json." + eventState.toString()
                          + ".lines." + line + ".sublines." + sub + ".click_action") != null) {
                    // The subline action is substituted like the line action and is likewise not
                    // coloured.
                    String action =
                        Files.getConfig().getString("Messages.advanced_json." + eventState.toString() + ".lines." + line
                            + ".sublines." + sub + ".click_action");
                    if (data != null) {
                      Iterator<String> parseIterator = data.iterator();
                      while (parseIterator.hasNext()) {
                        String item = parseIterator.next();
                        String[] splited = item.split(";");
                        String message = splited[1];
                        try {
                          if (GladMode.EventReason.valueOf(message) != null) message =
                              Files.getConfig().getString("Messages.reason." + message);
                        } catch (Exception ex) {
                        }
                        action = action.replace(splited[0], message);
                      }
                    }
                    try {
                      action = action.replace("%desc_rewards_formated%",
                          GladAPI.getInstance().playersFormat(arena.getInfo().getRewards_Commands_Desc()));
                      action = action.replace("%arena_timer%", GladAPI.getInstance()
                          .secondsToString((arena.getInfo().getTasks_preStart_Waves() - arena.getWavesPassed())
                              * arena.getInfo().getTasks_preStart_Next()));
                      action = action.replace("%arena_players_amount%",
                          String.valueOf(GladAPI.getInstance().getPlayersInArena(arena).size()));
                      action = action.replace("%arena_players_list%",
                          GladAPI.getInstance().playersFormat(GladAPI.getInstance().getPlayersInArena(arena)));
                      action = action.replace("%arena_clans_amount%",
                          String.valueOf(GladAPI.getInstance().getClansInArena(arena).size()));
                      action = action.replace("%arena_clans_list%",
                          GladAPI.getInstance().playersFormat(GladAPI.getInstance().getClansInArena(arena)));
                      action = action.replace("%arena_name%", arena.getName());

                      action = action.replace("%winner_team%",
                          GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getTeamName());
                      action = action.replace("%winner_players%", GladAPI.getInstance()
                          .playersFormat(GladAPI.getInstance().getLastTeamInEvent(arena).getValue().getPlayers()));
                    } catch (Exception ex) {
                    }
                    action = action.replace("%tag%", Files.getConfig().getString("Config.tag"));

                    // An unknown click_type throws inside this try and drops only this subline's
                    // click.
                    submsg.setClickEvent(new ClickEvent(ClickEvent.Action.valueOf(
                        Files.getConfig().getString("Messages.advanced_json." + eventState.toString() + ".lines." + line
                            + ".sublines." + sub + ".click_type")),
                        action));
                  }
                } catch (Exception ex) {
                }
                // Click //

                // Base Color //
                try {
                  // The colour applies to this subline's component alone, not to the whole row.
                  if (!Files.getConfig().getString("Messages.advanced_json." + eventState.toString() + ".lines."
                      + line + ".sublines." + sub + ".raw_base_color").isEmpty())
                    submsg.setColor(ChatColor
                        .valueOf(Files.getConfig().getString("Messages.advanced_json." + eventState.toString()
                            + ".lines." + line + ".sublines." + sub + ".raw_base_color")));
                } catch (Exception ex) {
                }
                // Base Color //

                row.addExtra(submsg);
              }
            }
          } else {
            // A subline whose raw_text is empty adds a plain space to row. This lets the config
            // insert gaps between clickable parts.
            row.addExtra(" ");
          }
        }

        // When center is set, the spaces that center the text from strb are added to msg ahead of
        // row, which carries the text itself.
        if (Files.getConfig()
            .getBoolean("Messages.advanced_json." + eventState.toString() + ".lines." + line + ".center")) {
          // Utils.center is given strb, the text of the rendered sublines joined with no spacing.
          String centered = Utils.center(strb);
          // The part of the centered string ahead of the original length is kept as padding.
          // Example: strb is 20 characters and centered is 35, so substring(0, 15) gives the first
          // 15 characters.
          msg.addExtra(new TextComponent(centered.substring(0, centered.length() - strb.length())));
        }
        // row is attached after the centering spaces, so the interactive sublines always come last
        // in msg.
        msg.addExtra(row);

        // Each player receives the outer msg, which holds the optional padding and then row with
        // the sublines.
        Iterator<Player> listIterator = list.iterator();
        while (listIterator.hasNext()) {
          Player player = listIterator.next();
          player.spigot().sendMessage(msg);
        }
      }
    }

  }

}
