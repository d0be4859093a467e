/*
 * Tests the config-driven timer, the team registry and clan chat placeholders. Timer groups are
 * written into config.yml and the server is restarted so it loads them; the tests then tick the
 * clock and count the console's "Unknown command" echoes and the printed log to see which groups
 * ran.
 */
package me.ulrich.gladiator;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.ulrich.gladiator.api.TeamAPI;
import me.ulrich.gladiator.api.TimeAPI;
import me.ulrich.gladiator.utils.Message;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class TimerTeamTest extends PluginTest {

	/**
	 * The current and the next minute as HH:mm, so a group still matches if the clock rolls over
	 * between building the list and the check.
	 */
	private final List<String> NOW = now("HH:mm");

	private static List<String> now(String pattern) {
		DateTimeFormatter f = DateTimeFormatter.ofPattern(pattern);
		LocalTime t = LocalTime.now();
		return Arrays.asList(t.format(f), t.plusMinutes(1).format(f));
	}

	/** Writes Timer groups {name, times, days, minplayers, enabled, command list} and restarts. */
	private void timer(Object[]... groups) throws Exception {
		for (Object[] g : groups) {
			// Each group's six fields go under Timer.<name>, and one restart after all the edits
			// loads them together.
			edit("config.yml", "Timer." + g[0] + ".", "times", g[1], "days", g[2], "minplayers", g[3], "enabled", g[4], "list", g[5]);
		}
		restart();
	}

	private static Object[] group(String name, Object times, Object days, int min, boolean on, String... list) {
		return new Object[] { name, times, days, min, on, Arrays.asList(list) };
	}

	private int ran(String line) {
		// Counts exact matches, because each console command the timer dispatches adds one such
		// message.
		return Collections.frequency(server.getConsoleSender().getMessages(), line);
	}

	@Test
	public void timerRunsGroupAsConsoleEveryMinute() throws Exception {
		timer(group("g", NOW, new ArrayList<String>(), 0, true, "clan create TMR Bob", "/hello %s"));
		// The first check runs at tick 1200, one minute at 20 ticks a second, and not before.
		server.tick(1199);
		assertEquals(0, ran("Clan TMR created."));
		server.tick(1);
		assertEquals(1, ran("Clan TMR created."));
		// The leading "/" is dropped and "%s" stays literal in the dispatched command.
		assertEquals(1, ran("Unknown command: hello %s"));
		server.tick(1200);
		assertEquals(2, ran("Unknown command: hello %s"));
	}

	@Test
	public void timerRules() throws Exception {
		LocalDate today = LocalDate.now();
		// Today's and tomorrow's weekday names, so a run across midnight still matches.
		List<String> days = Arrays.asList(today.getDayOfWeek().toString(), today.plusDays(1).getDayOfWeek().toString());
		// Only "today" may run: "otherday" is three days off, "crowd" needs 2 players with only
		// Solo online, "off" is disabled, "empty" has no commands, and "bad" uses HHmm and
		// HH:mm:ss, which never match.
		timer(group("today", NOW, days, 1, true, "today"),
				group("otherday", NOW, Arrays.asList(today.plusDays(3).getDayOfWeek().toString()), 0, true, "otherday"),
				group("crowd", NOW, new ArrayList<String>(), 2, true, "crowd"),
				group("off", NOW, new ArrayList<String>(), 0, false, "off"),
				group("empty", NOW, new ArrayList<String>(), 0, true),
				group("bad", Arrays.asList(now("HHmm").get(0), now("HH:mm:ss").get(0)), new ArrayList<String>(), 0, true, "bad"));
		server.join("Solo");
		String out = printed(() -> server.tick(1200));
		assertTrue(out.contains("Executed today command"));
		assertTrue(out.contains("execute the command number crowd. (2 required)"));
		assertTrue(out.contains("The empty command is empty."));
		assertEquals(1, ran("Unknown command: today"));
		for (String cmd : new String[] { "otherday", "crowd", "off", "bad" }) {
			assertEquals(0, ran("Unknown command: " + cmd), cmd);
		}
	}

	@Test
	public void timerRunsGroupAtHourZero() throws Exception {
		timer(group("midnight", Arrays.asList("00:30"), new ArrayList<String>(), 0, true, "midnight"));
		// Calls the matcher directly with a fixed moment at 00:30, checking that hour zero
		// matches; the empty day list allows any weekday.
		TimeAPI.getInstance().findTime(LocalDateTime.of(2026, 12, 17, 0, 30));
		assertEquals(1, ran("Unknown command: midnight"));
	}

	@Test
	public void teams() {
		TeamAPI teams = TeamAPI.getInstance();
		List<Player> p = new ArrayList<>();
		for (String name : new String[] { "A", "B", "C", "D", "E", "F" }) {
			p.add(server.join(name));
		}
		assertTrue(teams.registerTeam("big", "d", "c", (byte) 0, new ArrayList<>(p.subList(0, 3))));
		assertTrue(teams.registerTeam("one", "d", "c", (byte) 0, new ArrayList<>(p.subList(3, 4))));
		assertTrue(teams.registerTeam("two", "d", "c", (byte) 0, new ArrayList<>(p.subList(4, 5))));
		// A second "two" is refused, so registering a name already in use returns false.
		assertFalse(teams.registerTeam("two", "x", "c", (byte) 0, new ArrayList<Player>()));
		teams.addPlayerTeam(p.get(5), teams.getTeam("two"));
		// A is already in "big", and "one" still has one player afterwards, so adding a player who
		// is already in a team does not add them to another.
		teams.addPlayerTeam(p.get(0), teams.getTeam("one"));
		assertEquals(1, teams.getTeam("one").getPlayers().size());
		assertEquals("two", teams.getPlayerTeam(p.get(5)).getName());
		// Sizes are big 3, one 1 and two 2 (E and F), so "one" is the smallest.
		assertEquals("one", teams.getTeamLowPlayers().getName());
		assertNull(lastMessage(p.get(0)));
		// The first removal returns true and clears F's team, and repeating it returns false.
		assertTrue(teams.removePlayer(p.get(5)));
		assertNull(teams.getPlayerTeam(p.get(5)));
		assertFalse(teams.removePlayer(p.get(5)));
	}

	@Test
	public void clanChatFillsSenderPlaceholders() {
		Player alex = server.join("Alex");
		Message.sendClanChat(server.join("Steve"), alex, "%uglad_hastag% %player%: %chat_message%");
		// The sender's %uglad_hastag% resolves to "false" and %player% to Steve; only this prefix
		// is checked.
		assertTrue(lastMessage(alex).startsWith("false Steve: "), lastMessage(alex));
	}
}
