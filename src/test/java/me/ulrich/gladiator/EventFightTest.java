/*
 * Covers an arena event from STARTED to STOPED. It tests state events, pvp blocking before the
 * fight, which commands a player may run, deaths, quits, clan changes, the winner's rewards and
 * the clan plugin's global friendly fire. The private helpers build on each other: arena writes
 * short timings and reloads, start brings the arena to INLOBBY and joins players, lobby adds two
 * clans, and fight waits until STARTED. Because each timing is one second, tick counts map
 * straight onto states: 20 ticks from start to INLOBBY and 40 more to STARTED.
 */
package me.ulrich.gladiator;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.ulrich.clans.api.ClanAPI;
import me.ulrich.gladiator.api.ArenaAPI;
import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.events.ChangeEventState;
import me.ulrich.gladiator.events.GladStartEvent;
import me.ulrich.gladiator.manager.GladMode.EventState;
import me.ulrich.gladiator.packets.ArenaData;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The event from STARTED to the end: the fight, deaths, quits, the winner, rewards and friendly fire. */
public class EventFightTest extends PluginTest {

	/**
	 * Warning sent to an attacker while the arena is not yet STARTED.
	 */
	private static final String PVP = "[Glad] PvP is disabled until the fight starts.";

	/**
	 * Arena NAME at x, exit at (x+5, 64, 5), short tasks (INLOBBY 1 s after start, INWAIT 1 s later,
	 * STARTED 1 s later, STOPED 1 s after ENDING) and the given arenaconfig keys set, then reloaded.
	 */
	private void arena(String name, int x, Object... settings) throws Exception {
		createArena(name, x);
		// The exit sits at x + 5, which is why later tests expect an X of 5 for the arena at 0, or
		// 25 for the arena at 20, after a player leaves.
		server.join("Admin").teleport(new Location(server.getWorld(), x + 5, 64, 5));
		as("Admin", "uglad setpoint " + name + " EXIT");
		edit("arenaconfig.yml", "Arenas." + name + ".", "tasks.pre_start.waves", 2, "tasks.pre_start.start", 1,
				"tasks.pre_start.next", 1, "tasks.pre_lobby.start", 1, "tasks.ending.start", 1);
		// Extra settings are key and value pairs written after the defaults, so a test can
		// override one of them.
		edit("arenaconfig.yml", "Arenas." + name + ".", settings);
		// Edits made straight to the file only take effect after reload.
		console("uglad reload");
	}

	/** Starts the arena and lets the players join as soon as it is INLOBBY. */
	private ArenaData start(String name, String... players) {
		for (String player : players) {
			server.join(player);
		}
		console("uglad start " + name);
		// Twenty ticks is the one-second pre_lobby task, after which the arena is INLOBBY and
		// accepts joins.
		server.tick(20);
		for (String player : players) {
			as(player, "glad join " + name);
		}
		return ArenaAPI.getInstance().getArena(name);
	}

	/** Arena "a" INLOBBY with RED (leader Rex, Steve, Bob, Cid; Steve and Bob joined) and BLU (Alex). */
	private ArenaData lobby(Object... settings) throws Exception {
		// Cid is in RED but never joins the arena, and neither does Rex, the leader. The reward
		// test uses both to tell members and the leader apart from those who fought.
		console("clan create RED Rex Steve Bob Cid");
		console("clan create BLU Alex");
		arena("a", 0, settings);
		return start("a", "Steve", "Bob", "Alex");
	}

	private ArenaData fight(Object... settings) throws Exception {
		ArenaData arena = lobby(settings);
		// One second to INWAIT and one more to STARTED.
		server.tick(40);
		assertEquals(EventState.STARTED, arena.getState());
		return arena;
	}

	private boolean in(String name) {
		return GladAPI.getInstance().playerIsInEvent(server.join(name));
	}

	@Test
	public void startedAnnouncesForcesFriendlyFireFiresEventsAndChecksForTheEnd() throws Exception {
		final List<String> fired = new ArrayList<>();
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void state(ChangeEventState e) {
				fired.add(e.getArena().getState().name());
			}

			@EventHandler
			public void start(GladStartEvent e) {
				fired.add("GladStartEvent " + e.getArena().getName());
			}
		}, server.getPluginManager().getPlugin("UGlad"));
		ClanAPI.getInstance().setGlobalFF(false);
		ArenaData arena = fight();
		// The three state changes come first; GladStartEvent follows the STARTED change.
		assertEquals(Arrays.asList("INLOBBY", "INWAIT", "STARTED", "GladStartEvent a"), fired);
		assertTrue(server.join("Admin").getMessages().contains("[Glad] The fight in arena a has started!"));
		// Entering STARTED forces global friendly fire on, even though it was set off before.
		assertTrue(ClanAPI.getInstance().isGlobalFF());
		server.tick(5);
		// Both clans still have players in the arena, so the fight does not end.
		assertEquals(EventState.STARTED, arena.getState());
		server.quit(server.join("Alex"));
		// With BLU's only player gone, one tick is enough for the end check to move the arena to
		// ENDING, the fifth event fired.
		server.tick(1);
		assertEquals(EventState.ENDING, arena.getState());
		assertEquals("ENDING", fired.get(4));
	}

	@Test
	public void pvpIsCancelledUntilStartedWithTheWarningAtMostEveryTwoSeconds() throws Exception {
		lobby();
		Player steve = server.join("Steve"), alex = server.join("Alex");
		assertTrue(server.hit(steve, alex, false).isCancelled());
		assertTrue(server.hit(steve, alex, true).isCancelled());
		// Two hits within two seconds give Steve one warning; the second hit is cancelled
		// silently.
		assertEquals(1, Collections.frequency(steve.getMessages(), PVP));
		assertTrue(server.hit(alex, steve, true).isCancelled());
		// The cooldown is per attacker, so Alex gets his own first warning.
		assertEquals(PVP, lastMessage(alex));
		// Waiting past two seconds lets the next hit warn again, giving two warnings in all.
		Thread.sleep(2100);
		assertTrue(server.hit(steve, alex, false).isCancelled());
		assertEquals(2, Collections.frequency(steve.getMessages(), PVP));
		server.tick(40);
		// Once STARTED, hits in either direction go through.
		assertFalse(server.hit(steve, alex, false).isCancelled());
		assertFalse(server.hit(alex, steve, true).isCancelled());
	}

	@Test
	public void onlyListedCommandsRunInAnEvent() throws Exception {
		lobby();
		Player steve = as("Steve", "tell Alex hi");
		// "Unknown command" comes from the server, which means tell got past the plugin's filter;
		// MSG in capitals gets past too.
		assertEquals("Unknown command: tell Alex hi", lastMessage(steve));
		as("Steve", "MSG Alex hi");
		assertEquals("Unknown command: MSG Alex hi", lastMessage(steve));
		as("Steve", "spawn");
		assertEquals("[Glad] You cannot use this command during the event.", lastMessage(steve));
		// The plugin stops spawn for Steve with its own line, while Zed, who is outside the event,
		// reaches the server.
		assertEquals("Unknown command: spawn", lastMessage(as("Zed", "spawn")));
	}

	@Test
	public void deathInAnEventIsNotBroadcastAndTheDeadLeave() throws Exception {
		fight("mode.inventory.clear_leave", true);
		Player steve = server.join("Steve"), bob = server.join("Bob"), alex = server.join("Alex");
		bob.getInventory().addItem(new ItemStack(Material.STONE));
		// The normal death message is blanked and replaced by an arena line sent to each player in
		// the event.
		assertEquals("", server.kill(bob, alex).getDeathMessage());
		for (Player player : new Player[] { steve, bob, alex }) {
			assertTrue(player.getMessages().contains("[Glad] Bob was killed by Alex."), player.getName());
		}
		assertTrue(bob.getMessages().contains("(title) You died | You are out of the arena"));
		assertFalse(in("Bob"));
		// The dead player leaves the event and goes to the exit at x 5, and with clear_leave he
		// also loses the stone.
		assertEquals(5, bob.getLocation().getX());
		assertNull(bob.getInventory().getItem(0));
		assertFalse(bob.getMessages().contains("(respawned)"));
		// Respawn is forced one tick after the death, not at once.
		server.tick(1);
		assertEquals("(respawned)", lastMessage(bob));
		server.kill(steve, null);
		// With no killer, the line names Strange Object.
		assertTrue(alex.getMessages().contains("[Glad] Steve was killed by Strange Object."));
		// Outside an event the server's own death message stays.
		assertEquals("Zed died", server.kill(server.join("Zed"), null).getDeathMessage());
	}

	@Test
	public void quittingTheServerLeavesTheEvent() throws Exception {
		fight();
		server.quit(server.join("Bob"));
		assertFalse(in("Bob"));
		// The remaining players are told, and the arena carries on for Steve.
		assertTrue(server.join("Steve").getMessages().contains("[Glad] Bob left the arena."));
		assertTrue(in("Steve"));
	}

	@Test
	public void kickedFromTheClanLeavesTheEvent() throws Exception {
		ArenaData arena = fight();
		console("clan kick Bob");
		assertFalse(in("Bob"));
		assertEquals(5, server.join("Bob").getLocation().getX());
		assertTrue(in("Steve"));
		// RED still has Steve, so the fight continues.
		assertEquals(EventState.STARTED, arena.getState());
	}

	/** Fault 6: deleting a clan took out one player, possibly of another clan, and stopped. */
	@Test
	public void deletingAClanTakesOutAllItsPlayersOnly() throws Exception {
		ArenaData arena = fight();
		// Both RED fighters, Steve and Bob, leave while BLU's Alex stays; with one clan left, the
		// next tick ends the fight.
		console("clan delete RED");
		assertFalse(in("Steve"));
		assertFalse(in("Bob"));
		assertTrue(in("Alex"));
		server.tick(1);
		assertEquals(EventState.ENDING, arena.getState());
	}

	/** Friendly fire is forced on during the fight and set back afterwards, also across events. */
	@Test
	public void theEndPaysTheWinnerThenSendsEveryoneOutAndRestoresFriendlyFire() throws Exception {
		ClanAPI.getInstance().setGlobalFF(false);
		ArenaData arena = fight("mode.inventory.clear_end", true, "rewards.tag.enabled", true,
				"rewards.tag.tolives", true, "rewards.tag.toleader", true, "rewards.commands.enabled", true,
				"rewards.commands.tolives", true, "rewards.commands.tomembers", true,
				"rewards.commands.list", Arrays.asList("say %player%"));
		Player steve = server.join("Steve"), bob = server.join("Bob"), admin = server.join("Admin");
		steve.getInventory().addItem(new ItemStack(Material.STONE));
		// Steve kills Alex, leaving RED as the only clan.
		server.kill(server.join("Alex"), steve);
		server.tick(1);
		assertEquals(EventState.ENDING, arena.getState());
		YamlConfiguration data = YamlConfiguration.loadConfiguration(dataFile("yaml-storage/data.yml"));
		// The tag goes to the surviving fighters and then the leader: Steve, Bob, Rex. Cid, who
		// never fought, gets no tag.
		assertEquals(Arrays.asList("Steve", "Bob", "Rex"), data.getStringList("data.GLAD.players"));
		assertEquals("GLAD", data.getString("data.GLAD.identifier"));
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - data.getLong("data.GLAD.date")) < 5);
		for (String name : new String[] { "Steve", "Bob", "Rex", "Cid" }) {
			// Each of the four RED members gets the say command exactly once, so a player who is
			// both alive and a member is not rewarded twice. The console reporting Unknown command
			// for say shows each one was dispatched.
			assertEquals(1, Collections.frequency(server.getConsoleSender().getMessages(), "Unknown command: say " + name), name);
		}
		assertTrue(bob.getMessages().contains("(title) Victory | Your clan won the arena"));
		assertFalse(server.join("Alex").getMessages().contains("(title) Victory | Your clan won the arena"));
		assertTrue(admin.getMessages().contains("[Glad] RED won the arena a!"));
		assertTrue(steve.getMessages().contains("[Glad] The event is over. Collect your items before you are sent out."));
		assertTrue(admin.getMessages().contains("(title) Gladiator | The arena event has ended"));
		// Friendly fire stays forced on during ENDING.
		assertTrue(ClanAPI.getInstance().isGlobalFF());
		// Twenty ticks is the one-second ending task. After it everyone is at the exit, clear_end
		// has emptied the items and the arena's team and task entries are gone.
		server.tick(20);
		assertEquals(EventState.STOPED, arena.getState());
		assertEquals(5, steve.getLocation().getX());
		assertEquals(5, bob.getLocation().getX());
		assertNull(steve.getInventory().getItem(0));
		assertFalse(GladAPI.getInstance().getTeamsEvent().containsKey("a"));
		assertFalse(GladAPI.getInstance().getEventTasks().containsKey(arena));
		// Friendly fire returns to false, its value before this event.
		assertFalse(ClanAPI.getInstance().isGlobalFF());
		// the next event sets it back to what it was before that event
		ClanAPI.getInstance().setGlobalFF(true);
		start("a", "Steve", "Alex");
		server.tick(40);
		server.kill(server.join("Alex"), null);
		// One tick to reach ENDING plus twenty for the ending task.
		server.tick(21);
		assertEquals(EventState.STOPED, arena.getState());
		assertTrue(ClanAPI.getInstance().isGlobalFF());
	}

	@Test
	public void placeholdersShowTheWinnersTagAlsoAfterARestart() throws Exception {
		fight("rewards.tag.enabled", true, "rewards.tag.tolives", true);
		String text = "%uglad_hastag%|%uglad_tagformated%|%uglad_tagdate%";
		Player steve = server.join("Steve");
		// Before the win Steve holds no tag, so the placeholders give false followed by two empty
		// values.
		assertEquals("false||", PlaceholderAPI.setPlaceholders(steve, text));
		server.kill(server.join("Alex"), null);
		server.tick(1);
		long date = YamlConfiguration.loadConfiguration(dataFile("yaml-storage/data.yml")).getLong("data.GLAD.date");
		// The date placeholder formats the stored seconds, times 1000, as dd/MM/yyyy HH:mm.
		String tagged = "true|&6[Gladiator]|" + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(date * 1000));
		assertEquals(tagged, PlaceholderAPI.setPlaceholders(steve, text));
		// Alex, who lost, still has no tag.
		assertEquals("false||", PlaceholderAPI.setPlaceholders(server.join("Alex"), text));
		restart();
		// After restart the tag is read back from data.yml.
		assertEquals(tagged, PlaceholderAPI.setPlaceholders(server.join("Steve"), text));
		assertEquals("false||", PlaceholderAPI.setPlaceholders(server.join("Alex"), text));
	}

	/** Fault 5: a player was checked against the first arena that had teams, not his own. */
	@Test
	public void pvpFollowsThePlayersOwnArena() throws Exception {
		console("clan create RED Steve");
		console("clan create BLU Alex");
		console("clan create GRN Gina Gus");
		arena("a", 0);
		// Arena b at x 20 has its exit at 25.
		arena("b", 20);
		start("a", "Steve", "Alex");
		server.tick(40);
		ArenaData b = start("b", "Gina", "Gus");
		// Arena a is STARTED while b is only INLOBBY, so pvp is judged per arena: Gina is blocked
		// while Steve's hit in a goes through.
		assertEquals(EventState.INLOBBY, b.getState());
		Player gina = server.join("Gina");
		assertTrue(server.hit(gina, server.join("Gus"), false).isCancelled());
		assertEquals(PVP, lastMessage(gina));
		assertFalse(server.hit(server.join("Steve"), server.join("Alex"), false).isCancelled());
		// friendly fire goes back only when the last running arena stops
		console("uglad stop b");
		// Stopping b sends Gina to b's exit at x 25.
		assertEquals(25, gina.getLocation().getX());
		assertTrue(ClanAPI.getInstance().isGlobalFF());
		console("uglad stop a");
		assertFalse(ClanAPI.getInstance().isGlobalFF());
	}
}
