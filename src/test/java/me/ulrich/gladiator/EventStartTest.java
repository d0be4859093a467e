package me.ulrich.gladiator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import me.ulrich.gladiator.api.ArenaAPI;
import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.manager.GladMode.EventState;
import me.ulrich.gladiator.utils.Utils;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** /uglad start and stop, the pre-start waves, /glad join, leave, watch, help, INWAIT. */
public class EventStartTest extends PluginTest {

	/**
	 * Broadcast of the STARTED wave, used both to prove an event reached it and, after a stop or
	 * cancel, that it never did.
	 */
	private static final String STARTED = "[Glad] The fight in arena a has started!";

	/** An enabled arena at x with its lobby at y 70, exit at y 80 and watch point at y 90 (spawn y 64). */
	private void arena(String name, int x) {
		// createArena stores every point at (x, 64, 0), so spawn keeps y 64 while the loop below
		// overwrites lobby, exit and watch.
		createArena(name, x);
		// Gives the operator Admin that createArena already set up, so the setpoint commands below
		// are allowed.
		Player admin = server.join("Admin");
		String[] points = { "LOBBY", "EXIT", "WATCH" };
		for (int i = 0; i < 3; i++) {
			// i = 0, 1, 2 puts the admin at y 70, 80 and 90, so LOBBY is 70, EXIT is 80 and WATCH
			// is 90.
			admin.teleport(new Location(server.getWorld(), x, 70 + 10 * i, 5));
			as("Admin", "uglad setpoint " + name + " " + points[i]);
		}
	}

	/** Arena a started by the admin and opened by the first wave; Out watches from outside. */
	private Player opened() {
		arena("a", 0);
		// Out must be online before the start, because with only Admin online /uglad start is
		// refused for too few players.
		Player out = server.join("Out");
		as("Admin", "uglad start a");
		// Twenty ticks is exactly when the opening wave runs, so the arena is INLOBBY on return.
		server.tick(20);
		return out;
	}

	private void arenaConfig(String path, Object value) throws Exception {
		// Paths are prefixed with "Arenas.a.", and the reload makes the running plug-in read the
		// saved file; without it the edit would have no effect.
		edit("arenaconfig.yml", "Arenas.a.", path, value);
		console("uglad reload");
	}

	private static double y(Player player) {
		return player.getLocation().getY();
	}

	private static boolean got(Player player, String line) {
		// Searches the whole message history rather than only the last line, because later waves
		// and broadcasts follow the line being checked.
		return player.getMessages().contains(line);
	}

	private static EventState state(String arena) {
		return ArenaAPI.getInstance().getArena(arena).getState();
	}

	@Test
	public void startIsRefusedOrOpensTheLobbyWaves() throws Exception {
		arena("a", 0);
		// the last INLOBBY line built from a subline without a hover, centred
		edit("config.yml", "Messages.advanced_json.INLOBBY.lines.3.", "raw_text", "", "center", true,
				"sublines.1.raw_text", "Join", "sublines.1.hover_text", "");
		console("uglad reload");
		// Only Admin is online here, so the last refusal is about the player count and not about
		// the arena.
		String[][] refusals = { { "uglad start", "[Glad] Usage: /uglad start <arena>" },
				{ "uglad start a-b", "[Glad] Only letters and numbers are allowed." },
				{ "uglad start zz", "[Glad] This arena does not exist." },
				{ "uglad start a", "[Glad] There are not enough players online to start the event." } };
		for (String[] refusal : refusals) {
			assertEquals(refusal[1], lastMessage(as("Admin", refusal[0])), refusal[0]);
		}
		Player out = server.join("Out");
		// The first toggle disables the arena and the second re-enables it, leaving it as it was
		// for the rest of the test.
		as("Admin", "uglad toggle a");
		assertEquals("[Glad] This arena is disabled.", lastMessage(as("Admin", "uglad start a")));
		as("Admin", "uglad toggle a");
		// Out is not an operator, so the permission check refuses it before any state check.
		assertEquals("[Glad] You do not have permission to use this command.", lastMessage(as("Out", "uglad start a")));
		// None of the refused commands moved the arena out of STOPED.
		assertEquals(EventState.STOPED, state("a"));

		Player admin = as("Admin", "uglad start a");
		assertEquals("[Glad] Arena event started.", lastMessage(admin));
		assertTrue(got(out, "(title) Gladiator | An arena event has started"));
		// At tick 19 the lobby is not open yet and at tick 20 it is, which pins the opening wave
		// to exactly one second after the start.
		server.tick(19);
		assertFalse(got(out, "[Glad] Arena a is open! Starts in 01:00."));
		server.tick(1);
		assertEquals(EventState.INLOBBY, state("a"));
		assertTrue(got(out, "[Glad] Arena a is open! Starts in 01:00."));
		// The last line of the INLOBBY block is the centred subline set up above.
		assertEquals(Utils.center("Join"), lastMessage(out));
		// A second start while INLOBBY is refused by the state check, not by the player-count
		// check.
		assertEquals("[Glad] Arena a cannot do that in its current state.", lastMessage(as("Admin", "uglad start a")));
		// Creates clan RED with Ann as its member, which she needs in order to join.
		console("clan create RED Ann");
		Player ann = as("Ann", "glad join a");
		// 600 ticks is 30 s, so the countdown has gone from 01:00 to 00:30; outsiders also get the
		// clan list with the count of clans and players.
		server.tick(600);
		assertTrue(out.getMessages().containsAll(Arrays.asList("[Glad] Arena a is open! Starts in 00:30.",
				"Clans (1): RED - Players: 1")));
		// A player already in the arena gets the "Waiting" form of the wave instead of the "is
		// open" broadcast.
		assertTrue(got(ann, "[Glad] Waiting in arena a. Starts in 00:30."));
		assertFalse(got(ann, "[Glad] Arena a is open! Starts in 00:30."));
	}

	@Test
	public void stopIsRefusedOrCancelsTheEventAndItsLobbyCountdown() {
		arena("a", 0);
		Player out = server.join("Out");
		String[][] refusals = { { "uglad stop", "[Glad] Usage: /uglad stop <arena>" },
				{ "uglad stop a-b", "[Glad] Only letters and numbers are allowed." },
				{ "uglad stop zz", "[Glad] This arena does not exist." },
				{ "uglad stop a", "[Glad] Arena a is not running." } };
		for (String[] refusal : refusals) {
			assertEquals(refusal[1], lastMessage(as("Admin", refusal[0])), refusal[0]);
		}
		as("Admin", "uglad toggle a");
		assertEquals("[Glad] This arena is disabled.", lastMessage(as("Admin", "uglad stop a")));
		as("Admin", "uglad toggle a");

		as("Admin", "uglad start a");
		server.tick(20);
		console("clan create RED Ann");
		console("clan create BLU Bob");
		Player ann = as("Ann", "glad join a");
		Player bob = as("Bob", "glad join a");
		// Ticks 20 + 1200 reach INWAIT, after the lobby has closed but before STARTED.
		server.tick(1200);
		assertEquals(EventState.INWAIT, state("a"));

		assertEquals("[Glad] Arena event stopped.", lastMessage(as("Admin", "uglad stop a")));
		assertTrue(got(out, "[Glad] Arena a was canceled: stopped by an admin"));
		assertTrue(got(out, "(title) Gladiator | The arena event was stopped"));
		assertEquals(EventState.STOPED, state("a"));
		// Stopping sends every participant to the exit point at y 80.
		assertEquals(80, y(ann));
		assertEquals(80, y(bob));
		// The stop removes the arena's entries from both the teams map and the event task map.
		assertFalse(GladAPI.getInstance().getTeamsEvent().containsKey("a"));
		assertFalse(GladAPI.getInstance().getEventTasks().containsKey(ArenaAPI.getInstance().getArena("a")));

		// 700 ticks is longer than the 600 that INWAIT needs to reach STARTED, so a countdown that
		// survived the stop would have broadcast STARTED.
		server.tick(700);
		assertEquals(EventState.STOPED, state("a"));
		assertFalse(got(out, STARTED));
		assertFalse(got(ann, STARTED));
	}

	@Test
	public void joinAndLeaveDuringTheLobby() {
		Player out = opened();
		// The "&c" colour code is kept in the clan name but stripped from the team name and from
		// the join broadcast, as the lines below check.
		console("clan create &cRED Ann");
		console("clan create BLU Bob");
		Player ann = as("Ann", "glad join a");
		assertEquals("[Glad] You joined the arena.", lastMessage(ann));
		assertTrue(ann.getMessages().containsAll(Arrays.asList("[Glad] Ann of RED joined the arena.",
				"(title) Gladiator | You joined the arena")));
		// Joining puts the player at the lobby point, y 70.
		assertEquals(70, y(ann));
		assertEquals("RED", GladAPI.getInstance().getPlayerCurrentTeam(ann).getTeamName());
		assertEquals("Unknown command: gamemode survival Ann", lastConsoleMessage());
		Player bob = as("Bob", "glad join a");
		assertTrue(got(ann, "[Glad] Bob of BLU joined the arena."));
		// Join broadcasts go only to players in the arena, not to Out.
		assertFalse(got(out, "[Glad] Bob of BLU joined the arena."));

		as("Ann", "glad leave");
		assertEquals("[Glad] You left the arena.", lastMessage(ann));
		assertTrue(got(ann, "(title) Gladiator | You left the arena"));
		assertEquals(80, y(ann));
		assertTrue(got(bob, "[Glad] Ann left the arena."));
		assertFalse(GladAPI.getInstance().playerIsInEvent(ann));
		// Once Ann has left, BLU is the only clan still counted in the arena.
		assertEquals(Arrays.asList("BLU"), GladAPI.getInstance().getClansInArena(ArenaAPI.getInstance().getArena("a")));
	}

	@Test
	public void joinAndLeaveRefusals() throws Exception {
		arena("a", 0);
		// All three player commands refuse the console before looking at their arguments.
		for (String line : new String[] { "glad join a", "glad leave", "glad watch a" }) {
			console(line);
			assertEquals("[Glad] This command can only be used by a player.", lastConsoleMessage(), line);
		}
		console("clan create RED Ann");
		// Before the start "glad join a" is refused for the arena not being open, even though the
		// arguments are valid.
		String[][] refusals = { { "glad join a", "[Glad] Arena a is not open." },
				{ "glad join", "[Glad] Usage: /glad join <arena>" },
				{ "glad join a b", "[Glad] Usage: /glad join <arena>" },
				{ "glad join a-b", "[Glad] Only letters and numbers are allowed." },
				{ "glad join zz", "[Glad] This arena does not exist." },
				{ "glad leave", "[Glad] You are not in an event." },
				{ "glad leave a", "[Glad] Usage: /glad leave" } };
		for (String[] refusal : refusals) {
			assertEquals(refusal[1], lastMessage(as("Ann", refusal[0])), refusal[0]);
		}
		server.join("Out");
		as("Admin", "uglad start a");
		server.tick(20);
		// Nob has no clan, so the join is refused even though the arena is open.
		assertEquals("[Glad] You need a clan to join this arena.", lastMessage(as("Nob", "glad join a")));
		as("Ann", "glad join a");
		assertEquals("[Glad] You are already in an event.", lastMessage(as("Ann", "glad join a")));
		// The repeated join added no duplicate entry.
		assertEquals(1, GladAPI.getInstance().getPlayersInArena(ArenaAPI.getInstance().getArena("a")).size());
		// a subcommand typed by its alias needs the subcommand's permission
		edit("config.yml", "Commands.list.glad.join.", "permission", "glad.join");
		console("uglad reload");
		// "glad j a" reaches join through its alias, and the permission set on join still applies
		// to it.
		assertEquals("[Glad] You do not have permission to use this command.", lastMessage(as("Nob", "glad j a")));
	}

	@Test
	public void joinChargesThePriceAndHandsTheKit() throws Exception {
		arena("a", 0);
		Player admin = server.join("Admin");
		// The sword in slot 5 and the helmet become the arena kit through saveinv.
		admin.getInventory().setItem(5, new ItemStack(Material.DIAMOND_SWORD));
		admin.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		as("Admin", "uglad saveinv a");
		arenaConfig("price_enter", 100.0);
		server.join("Out");
		as("Admin", "uglad start a");
		server.tick(20);
		console("clan create RED Ann Poor");
		// The provider is the MemoryEconomy that ExampleServer registers, with 1000 on each new
		// account.
		MemoryEconomy economy = (MemoryEconomy) server.getServicesManager().getRegistration(Economy.class).getProvider();

		Player poor = server.join("Poor");
		// 1000 - 950 leaves 50, less than the price of 100, so the join is refused and nothing is
		// taken.
		economy.withdrawPlayer(poor, 950);
		assertEquals("[Glad] You need 100 to join this arena.", lastMessage(as("Poor", "glad join a")));
		assertEquals(50, economy.getBalance(poor));
		Player ann = server.join("Ann");
		ann.getInventory().addItem(new ItemStack(Material.DIRT));
		// Ann is refused for the dirt and her balance is still 1000, so this refusal keeps no
		// charge.
		assertEquals("[Glad] Your inventory and armor must be empty to join.", lastMessage(as("Ann", "glad join a")));
		assertFalse(GladAPI.getInstance().playerIsInEvent(poor) || GladAPI.getInstance().playerIsInEvent(ann));
		assertEquals(1000, economy.getBalance(ann));

		ann.getInventory().clear();
		as("Ann", "glad join a");
		assertTrue(got(ann, "[Glad] 100 was taken from your balance."));
		assertEquals(900, economy.getBalance(ann));
		assertTrue(GladAPI.getInstance().playerIsInEvent(ann));
		assertEquals(Material.DIAMOND_HELMET, ann.getInventory().getHelmet().getType());
		// The sword may land in any slot, so the whole contents are scanned instead of slot 5.
		boolean sword = false;
		for (ItemStack item : ann.getInventory().getContents()) {
			sword |= item != null && item.getType() == Material.DIAMOND_SWORD;
		}
		assertTrue(sword);

		// a join that fails after the price was taken gives the price back
		console("uglad stop a");
		// Blanking the stored kit makes the join fail after the price has been charged; the arena
		// was stopped first so the edit applies to the next run.
		arenaConfig("mode.inventory.join_items_serialized", "");
		as("Admin", "uglad start a");
		server.tick(20);
		console("clan create BLU Amy");
		Player amy = server.join("Amy");
		assertEquals("[Glad] Could not join the arena.", lastMessage(as("Amy", "glad join a")));
		assertEquals(1000, economy.getBalance(amy));
	}

	@Test
	public void watchTeleportsAfterTheDelayUnlessThePlayerMoves() {
		arena("a", 0);
		// Run as Out, who is not an operator and is not in the event.
		String[][] refusals = { { "glad watch", "[Glad] Usage: /glad watch <arena>" },
				{ "glad watch a-b", "[Glad] Only letters and numbers are allowed." },
				{ "glad watch zz", "[Glad] This arena does not exist." },
				{ "glad watch a", "[Glad] Arena a is not open." } };
		for (String[] refusal : refusals) {
			assertEquals(refusal[1], lastMessage(as("Out", refusal[0])), refusal[0]);
		}
		as("Admin", "uglad start a");
		server.tick(20);
		console("clan create RED Ann");
		as("Ann", "glad join a");
		// A participant may not watch the arena they are in.
		assertEquals("[Glad] You cannot watch while you are in the event.", lastMessage(as("Ann", "glad watch a")));

		Player out = as("Out", "glad watch a");
		assertTrue(out.getMessages().containsAll(Arrays.asList("[Glad] Teleporting in 3 seconds, do not move.",
				"[Glad] You are going to watch the arena.")));
		Player viv = as("Viv", "glad watch a");
		// Moving Viv away from where she stood during the delay is what cancels her teleport.
		viv.teleport(new Location(server.getWorld(), 3, 64, 3));
		// The delay is 3 s, or 60 ticks: at tick 59 Out is still at y 64 and at tick 60 Out is at
		// the watch point, y 90.
		server.tick(59);
		assertEquals(64, y(out));
		server.tick(1);
		assertEquals(90, y(out));
		assertEquals("[Glad] Teleported.", lastMessage(out));
		assertEquals(64, y(viv));
		assertEquals("[Glad] Teleport canceled because you moved.", lastMessage(viv));
	}

	@Test
	public void helpListsTheGladCommands() {
		Player ann = as("Ann", "glad");
		// The bare /glad gives exactly this header and these four lines, nothing more.
		assertEquals(Arrays.asList("--- Glad commands ---", "/glad join <arena> - join an open arena",
				"/glad leave - leave the arena you are in", "/glad watch <arena> - watch a running arena",
				"/glad help - show this list"), ann.getMessages());
	}

	@Test
	public void inwaitClosesTheLobbyAndCountsDownToStarted() throws Exception {
		arena("a", 0);
		arenaConfig("mode.inlobby_towait_teleport_tospawn", true);
		Player out = server.join("Out");
		as("Admin", "uglad start a");
		server.tick(20);
		console("clan create RED Ann");
		console("clan create BLU Bob");
		console("clan create GRN Gil");
		Player ann = as("Ann", "glad join a");
		Player bob = as("Bob", "glad join a");
		// 1199 ticks after opening it is still INLOBBY and at 1200 it is INWAIT.
		server.tick(1199);
		assertEquals(EventState.INLOBBY, state("a"));
		server.tick(1);
		assertEquals(EventState.INWAIT, state("a"));
		assertTrue(got(out, "[Glad] Arena a is closed to new players."));
		// The title only has to reach one of the two players.
		assertTrue(got(ann, "(title) Gladiator | Get ready to fight") || got(bob, "(title) Gladiator | Get ready to fight"));
		assertEquals(64, y(ann));
		// Once INWAIT begins, leaving is refused.
		assertEquals("[Glad] Arena a has already started, you cannot leave now.", lastMessage(as("Ann", "glad leave")));
		// Gil has a clan but the lobby is closed.
		assertEquals("[Glad] Arena a is not open.", lastMessage(as("Gil", "glad join a")));

		// STARTED comes exactly 600 ticks after INWAIT.
		server.tick(599);
		assertFalse(got(out, STARTED));
		server.tick(1);
		assertEquals(EventState.STARTED, state("a"));
		assertTrue(got(out, STARTED) && got(ann, STARTED));
	}

	@Test
	public void tooFewClansCancelAtInwait() {
		Player out = opened();
		// Both players are in RED, so only one clan joins.
		console("clan create RED Ann Amy");
		Player ann = as("Ann", "glad join a");
		Player amy = as("Amy", "glad join a");
		// At the INWAIT check a single clan cancels the event instead of closing the lobby.
		server.tick(1200);
		assertTrue(got(out, "[Glad] Arena a was canceled: not enough clans"));
		assertFalse(got(out, "[Glad] Arena a is closed to new players."));
		assertEquals(EventState.STOPED, state("a"));
		assertEquals(80, y(ann));
		assertEquals(80, y(amy));
		assertFalse(GladAPI.getInstance().playerIsInEvent(ann) || GladAPI.getInstance().playerIsInEvent(amy));
		// After the cancel no countdown remains to reach STARTED.
		server.tick(700);
		assertFalse(got(out, STARTED));
	}

	@Test
	public void twoArenasRunSideBySide() {
		arena("a", 0);
		// Arena b sits at x 100, so its region (x to x + 10) does not overlap arena a's.
		arena("b", 100);
		Player out = server.join("Out");
		as("Admin", "uglad start a");
		as("Admin", "uglad start b");
		server.tick(20);
		assertEquals(EventState.INLOBBY, state("a"));
		assertEquals(EventState.INLOBBY, state("b"));
		as("Admin", "uglad stop a");
		// Stopping a leaves b's countdown running: b's 00:30 wave still arrives, and after another
		// 600 ticks b cancels because no clan joined it.
		server.tick(600);
		assertEquals(EventState.STOPED, state("a"));
		assertTrue(got(out, "[Glad] Arena b is open! Starts in 00:30."));
		server.tick(600);
		assertTrue(got(out, "[Glad] Arena b was canceled: not enough clans"));
	}
}
