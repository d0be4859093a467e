/*
 * Exercises the admin side of arena setup: marking corners with the wand, then creating, pointing,
 * toggling, listing, saving a kit, removing and reloading arenas. Each test drives commands as a
 * player or as the console through the PluginTest helpers. It then checks, in turn, the chat line
 * sent back, the YAML written under the data folder and the in-memory arena from ArenaAPI. Several
 * tests call restart() last, so only what reached disk can satisfy the final asserts.
 */
package me.ulrich.gladiator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import me.ulrich.clans.externs.nms.item.NBTItem;
import me.ulrich.gladiator.api.ArenaAPI;
import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.manager.GladManager;
import me.ulrich.gladiator.manager.GladMode.EventState;
import me.ulrich.gladiator.packets.ArenaData;
import me.ulrich.gladiator.utils.Serialize;

/** Setting up arenas with /uglad and the wand. */
public class ArenaSetupTest extends PluginTest {

	/**
	 * Loads the file fresh on every call, so each assert sees what the plugin has written so far
	 * rather than a cached copy.
	 */
	private YamlConfiguration yml(String name) {
		return YamlConfiguration.loadConfiguration(dataFile(name));
	}

	private ArenaData arena(String name) {
		return ArenaAPI.getInstance().getArena(name);
	}

	/**
	 * Returns a view of the final n lines. It throws if fewer than n messages exist, which fails
	 * the test instead of letting a short output pass.
	 */
	private List<String> last(List<String> lines, int n) {
		return lines.subList(lines.size() - n, lines.size());
	}

	/** The op Admin gets the wand in hand and marks (1,60,2) and (11,70,12). */
	private Player mark() {
		Player admin = op("Admin");
		// Starts from an empty inventory so no earlier item can take the slot the wand is given
		// into.
		admin.getInventory().clear();
		as("Admin", "uglad wand");
		// A left click sets point 1 and a right click sets point 2. Each point is stored as
		// world|x|y|z followed by two 0.0 values, for example world|1.0|60.0|2.0|0.0|0.0.
		server.click(admin, Action.LEFT_CLICK_BLOCK, 1, 60, 2);
		server.click(admin, Action.RIGHT_CLICK_BLOCK, 11, 70, 12);
		return admin;
	}

	@Test
	public void wandGivesTaggedItem() {
		Player admin = op("Admin");
		as("Admin", "uglad wand");
		ItemStack wand = admin.getInventory().getItem(0);
		assertEquals(Material.BLAZE_ROD, wand.getType());
		// The wand is recognised by its uglad_item tag value "wand", not by being a blaze rod.
		assertEquals("wand", new NBTItem(wand).getString("uglad_item"));
		assertEquals("[Glad] You received the arena wand.", lastMessage(admin));
		console("uglad wand");
		assertEquals("[Glad] This command can only be used by a player.", lastConsoleMessage());
	}

	@Test
	public void wandClicksMarkPointsAndTaggedClicksAreCancelled() {
		Player admin = op("Admin");
		as("Admin", "uglad wand");
		assertTrue(server.click(admin, Action.LEFT_CLICK_BLOCK, 1, 60, 2).isCancelled());
		assertEquals("[Glad] Point 1 set at 1.0,60.0, 2.0.", lastMessage(admin));
		assertTrue(server.click(admin, Action.RIGHT_CLICK_BLOCK, 11, 70, 12).isCancelled());
		assertEquals("[Glad] Point 2 set at 11.0,70.0, 12.0.", lastMessage(admin));
		assertEquals("world|1.0|60.0|2.0|0.0|0.0", GladAPI.getInstance().getLeftAction());
		assertEquals("world|11.0|70.0|12.0|0.0|0.0", GladAPI.getInstance().getRightAction());
		// The cosmetic item also carries a tag, so its click is cancelled too, but point 1 stays
		// at (1,60,2).
		admin.getInventory().setItem(0, GladManager.getInstance().mountItem(GladManager.getInstance().getCosmetic()));
		assertTrue(server.click(admin, Action.LEFT_CLICK_BLOCK, 5, 5, 5).isCancelled());
		assertEquals("world|1.0|60.0|2.0|0.0|0.0", GladAPI.getInstance().getLeftAction());
		// A plain blaze rod without the tag is not cancelled, which shows the check reads the tag
		// and not the material.
		admin.getInventory().setItem(0, new ItemStack(Material.BLAZE_ROD));
		assertFalse(server.click(admin, Action.LEFT_CLICK_BLOCK, 5, 5, 5).isCancelled());
	}

	@Test
	public void clearwandForgetsPoints() {
		Player admin = mark();
		as("Admin", "uglad clearwand");
		assertEquals("[Glad] The wand points were cleared.", lastMessage(admin));
		// After clearwand, addarena fails with the points message and creates nothing.
		as("Admin", "uglad addarena a1");
		assertEquals("[Glad] Mark both arena points with the wand first.", lastMessage(admin));
		assertNull(arena("a1"));
	}

	@Test
	public void addarenaSavesDefaultsAndSurvivesRestart() throws Exception {
		Player admin = mark();
		as("Admin", "uglad addarena a1");
		assertEquals("[Glad] Arena a1 created.", lastMessage(admin));
		YamlConfiguration file = yml("yaml-storage/arena.yml");
		assertEquals("Admin", file.getString("Arenas.a1.created"));
		assertEquals("world|1.0|60.0|2.0|0.0|0.0", file.getString("Arenas.a1.leftloc"));
		assertEquals("world|11.0|70.0|12.0|0.0|0.0", file.getString("Arenas.a1.rightloc"));
		// Stored as a real boolean false, which get() returns as a Boolean; a new arena starts
		// disabled.
		assertEquals(false, file.get("Arenas.a1.enabled"));
		YamlConfiguration config = yml("arenaconfig.yml");
		assertEquals("CLAN", config.getString("Arenas.a1.mode.type"));
		assertEquals(2, config.getInt("Arenas.a1.mode.min_clans_start"));
		assertEquals(3, config.getInt("Arenas.a1.tasks.pre_start.waves"));
		assertEquals("GLAD", config.getString("Arenas.a1.rewards.tag.format"));
		// Written as the double 0.0, so assertEquals compares two Doubles; an int 0 in the file
		// would not match.
		assertEquals(0.0, config.get("Arenas.a1.price_enter"));
		// Creating the arena uses up the wand points, so a second arena needs them marked again.
		assertFalse(GladAPI.getInstance().checkWand());
		// After restart only disk state remains, so these reads prove the owner, the corner and
		// the mode defaults were saved.
		restart();
		assertEquals("Admin", arena("a1").getCreated());
		assertEquals("world|11.0|70.0|12.0|0.0|0.0", arena("a1").getRightLoc());
		assertEquals(2, arena("a1").getInfo().getMode_minClansStart());
	}

	@Test
	public void setpointStoresPosition() throws Exception {
		Player admin = mark();
		as("Admin", "uglad addarena a1");
		admin.teleport(new Location(server.getWorld(), 3.5, 65, -2.5));
		as("Admin", "uglad setpoint a1 LOBBY");
		// The message shows block coordinates rounded down: 3.5 becomes 3.0 and -2.5 becomes -3.0.
		// The file keeps the exact 3.5 and -2.5.
		assertEquals("[Glad] Point LOBBY of arena a1 set in world at 3.0,65.0, -3.0.", lastMessage(admin));
		assertEquals("world|3.5|65.0|-2.5|0.0|0.0", yml("yaml-storage/arena.yml").getString("Arenas.a1.lobby"));
		// Point names are limited to LOBBY, EXIT, SPAWN and WATCH; TOP is refused and the file is
		// not touched.
		as("Admin", "uglad setpoint a1 TOP");
		assertEquals("[Glad] Invalid point. Use one of: LOBBY, EXIT, SPAWN, WATCH.", lastMessage(admin));
		restart();
		assertEquals("world|3.5|65.0|-2.5|0.0|0.0", arena("a1").getLobby());
	}

	@Test
	public void toggleEnablesAndDisables() {
		createArena("a1", 0);
		Player admin = server.join("Admin");
		// The enabling done by createArena has already left this line as Admin's latest message.
		assertEquals("[Glad] Arena a1 is now enabled.", lastMessage(admin));
		assertTrue(yml("yaml-storage/arena.yml").getBoolean("Arenas.a1.enabled"));
		as("Admin", "uglad toggle a1");
		assertEquals("[Glad] Arena a1 is now disabled.", lastMessage(admin));
		assertFalse(arena("a1").isEnabled());
		// Disabling writes an explicit boolean false rather than removing the key.
		assertEquals(false, yml("yaml-storage/arena.yml").get("Arenas.a1.enabled"));
	}

	@Test
	public void infoShowsArenaFromConsole() {
		Player admin = mark();
		as("Admin", "uglad addarena a1");
		admin.teleport(new Location(server.getWorld(), 5, 64, 5));
		as("Admin", "uglad setpoint a1 SPAWN");
		console("uglad info a1");
		// Eight lines in all. An unset point shows "not set" for both world and position. The Area
		// line prints point 1 in a different layout from point 2's raw stored text.
		assertEquals(Arrays.asList("--- Arena a1 ---", "Enabled: no", "State: Stopped",
				"Area: world| 1.0,60.0,2.0 to world|11.0|70.0|12.0|0.0|0.0", "SPAWN: world at 5.0,64.0,5.0",
				"LOBBY: not set at not set", "EXIT: not set at not set", "WATCH: not set at not set"),
				last(server.getConsoleSender().getMessages(), 8));
	}

	@Test
	public void listarenasOneLineAnArena() {
		console("uglad listarenas");
		// The empty case carries no [Glad] prefix.
		assertEquals("No arenas have been created.", lastConsoleMessage());
		createArena("a1", 0);
		console("uglad listarenas");
		// createArena at x 0 puts spawn, exit and lobby all at (0,64,0), so the three fields share
		// one string.
		String at = "world|0.0|64.0|0.0|0.0|0.0";
		assertEquals(Arrays.asList("--- Arenas ---", "1. a1 - state: Stopped - enabled: yes - spawn: " + at
				+ " - exit: " + at + " - lobby: " + at), last(server.getConsoleSender().getMessages(), 2));
	}

	@Test
	public void saveinvStoresKit() throws Exception {
		Player admin = mark();
		as("Admin", "uglad addarena a1");
		admin.getInventory().setItem(3, new ItemStack(Material.DIAMOND_SWORD));
		admin.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		as("Admin", "uglad saveinv a1");
		assertEquals("[Glad] Inventory saved for the arena.", lastMessage(admin));
		YamlConfiguration config = yml("arenaconfig.yml");
		assertTrue(config.getBoolean("Arenas.a1.mode.inventory.join_empty"));
		assertTrue(config.getBoolean("Arenas.a1.mode.inventory.join_receive"));
		// The kit is the contents and armour Base64 strings joined by "_____", in the order
		// playerInventoryToBase64 returns them.
		String[] kit = config.getString("Arenas.a1.mode.inventory.join_items_serialized").split("_____");
		assertEquals(Material.DIAMOND_SWORD, Serialize.itemStackArrayFromBase64(kit[0])[3].getType());
		// Bukkit lists armour as boots, leggings, chestplate, helmet, so the helmet is at armour
		// index 3. Index 3 in the contents is just the slot the sword was put in.
		assertEquals(Material.DIAMOND_HELMET, Serialize.itemStackArrayFromBase64(kit[1])[3].getType());
		restart();
		assertTrue(arena("a1").getInfo().isMode_Inventory_JoinReceive());
	}

	@Test
	public void removearenaDeletesEverywhere() throws Exception {
		createArena("a1", 0);
		Player admin = as("Admin", "uglad removearena a1");
		assertEquals("[Glad] Arena a1 removed.", lastMessage(admin));
		// Both files lose the whole Arenas.a1 section; the restart then checks that nothing loads
		// it back.
		assertFalse(yml("yaml-storage/arena.yml").contains("Arenas.a1"));
		assertFalse(yml("arenaconfig.yml").contains("Arenas.a1"));
		assertNull(arena("a1"));
		restart();
		assertNull(arena("a1"));
	}

	@Test
	public void reloadStopsArenasAndRereadsFiles() throws Exception {
		createArena("a1", 0);
		server.join("Bob");
		as("Admin", "uglad start a1");
		server.tick(20);
		assertEquals(EventState.INLOBBY, arena("a1").getState());
		// edit changes the files directly; the new price and wand material only take effect after
		// the reload.
		edit("arenaconfig.yml", "Arenas.a1.", "price_enter", 50.0);
		edit("config.yml", "", "ComumItems.wand.material", "STICK", "Messages.reload_config", "Reloaded!");
		console("uglad reload");
		assertEquals("Reloaded!", lastConsoleMessage());
		// Reload ends a running arena as well as rereading files, so a1 drops from INLOBBY to
		// STOPED.
		assertEquals(EventState.STOPED, arena("a1").getState());
		assertEquals(50.0, arena("a1").getInfo().getPriceEnter());
		Player admin = as("Admin", "uglad wand");
		assertEquals(Material.STICK, admin.getInventory().getItem(1).getType());
	}

	@Test
	public void statusReportsStateAndRefuses() {
		createArena("a1", 0);
		console("uglad status a1");
		assertEquals("[Glad] Arena a1 is Stopped.", lastConsoleMessage());
		server.join("Bob");
		as("Admin", "uglad start a1");
		server.tick(20);
		Player admin = as("Admin", "uglad status a1");
		assertEquals("[Glad] Arena a1 is In lobby.", lastMessage(admin));
		// a subcommand typed by its alias answers with its own lines
		console("uglad ss a1");
		assertEquals("[Glad] Arena a1 is In lobby.", lastConsoleMessage());
		console("uglad rl");
		assertEquals("[Glad] Configuration reloaded.", lastConsoleMessage());
		// Checks run in a fixed order. A missing name gives usage, a name with anything but
		// letters and digits gives the letters message, and only then does an unknown arena give
		// the does-not-exist line.
		console("uglad status");
		assertEquals("[Glad] Usage: /uglad status <arena>", lastConsoleMessage());
		console("uglad status a-1");
		assertEquals("[Glad] Only letters and numbers are allowed.", lastConsoleMessage());
		console("uglad status zz");
		assertEquals("[Glad] This arena does not exist.", lastConsoleMessage());
	}

	@Test
	public void setupRefusals() {
		Player admin = op("Admin");
		// Usage is checked before the wand points, and the points before the name, so a-1 is only
		// reported once both points are marked.
		as("Admin", "uglad addarena");
		assertEquals("[Glad] Usage: /uglad addarena <name>", lastMessage(admin));
		as("Admin", "uglad addarena a1");
		assertEquals("[Glad] Mark both arena points with the wand first.", lastMessage(admin));
		mark();
		as("Admin", "uglad addarena a-1");
		assertEquals("[Glad] Only letters and numbers are allowed.", lastMessage(admin));
		as("Admin", "uglad addarena a1");
		// The successful addarena just before used up the points, so they are marked again to
		// reach the duplicate-name check.
		mark();
		as("Admin", "uglad addarena a1");
		assertEquals("[Glad] An arena with this name already exists.", lastMessage(admin));
		console("uglad addarena b1");
		assertEquals("[Glad] This command can only be used by a player.", lastConsoleMessage());
		as("Admin", "uglad setpoint zz SPAWN");
		assertEquals("[Glad] This arena does not exist.", lastMessage(admin));
		for (String point : new String[] { "SPAWN", "LOBBY", "EXIT" }) {
			as("Admin", "uglad setpoint a1 " + point);
		}
		// Even with SPAWN, LOBBY and EXIT set, toggle is refused here and the file keeps false.
		as("Admin", "uglad toggle a1");
		assertEquals("[Glad] Could not toggle arena a1.", lastMessage(admin));
		assertEquals(false, yml("yaml-storage/arena.yml").get("Arenas.a1.enabled"));
		Player bob = as("Bob", "uglad wand");
		assertEquals("[Glad] You do not have permission to use this command.", lastMessage(bob));
		// A refused command hands out no item.
		assertNull(bob.getInventory().getItem(0));
		// The uglad.admin permission alone is enough; Bob is not op.
		bob.addPermission("uglad.admin");
		as("Bob", "uglad wand");
		assertEquals(Material.BLAZE_ROD, bob.getInventory().getItem(0).getType());
	}
}
