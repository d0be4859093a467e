package me.ulrich.gladiator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import example.ExampleServer;

/**
 * Starts the stand-in server in a fresh folder the way the example does (clans, Vault and
 * PlaceholderAPI stand-ins, then the plug-in from its plugin.yml), and helps a test type commands,
 * tick the scheduler and set up an arena.
 */
public abstract class PluginTest {

	protected File folder;
	protected CraftServer server;

	@BeforeEach
	public void startServer() throws Exception {
		folder = Files.createTempDirectory("uglad").toFile();
		server = ExampleServer.start(folder, true, true, true);
	}

	@AfterEach
	public void stopServer() {
		server.shutdown();
	}

	/** Restarts the whole server on the same folder. */
	protected void restart() throws Exception {
		server.shutdown();
		server = ExampleServer.start(folder, true, true, true);
	}

	protected File dataFile(String name) {
		return new File(folder, "plugins/UGlad/" + name);
	}

	/** Sets each path (prefix + name) to its value in the data folder's file and saves it. */
	protected void edit(String name, String prefix, Object... namesAndValues) throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile(name));
		for (int i = 0; i < namesAndValues.length; i += 2) {
			config.set(prefix + namesAndValues[i], namesAndValues[i + 1]);
		}
		config.save(dataFile(name));
	}

	protected interface Step {
		void run() throws Exception;
	}

	/** What the step printed to standard output (the plug-in's own log lines). */
	protected String printed(Step step) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			step.run();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	protected void console(String line) {
		ExampleServer.run(server, line);
	}

	/** The player (joining if needed) types the line. */
	protected Player as(String name, String line) {
		Player player = server.join(name);
		server.playerCommand(player, line);
		return player;
	}

	protected Player op(String name) {
		console("op " + name);
		return server.join(name);
	}

	protected String lastMessage(Player player) {
		return player.getMessages().isEmpty() ? null : player.getMessages().get(player.getMessages().size() - 1);
	}

	protected String lastConsoleMessage() {
		return server.getConsoleSender().getMessages().get(server.getConsoleSender().getMessages().size() - 1);
	}

	/** Creates an enabled arena with all four points set, the admin standing at (x, 64, 0). */
	protected void createArena(String name, int x) {
		Player admin = op("Admin");
		admin.teleport(new Location(server.getWorld(), x, 64, 0));
		as("Admin", "uglad clearwand");
		as("Admin", "uglad wand");
		admin.getInventory().setHeldItemSlot(firstFull(admin));
		server.click(admin, Action.LEFT_CLICK_BLOCK, x, 60, 0);
		server.click(admin, Action.RIGHT_CLICK_BLOCK, x + 10, 70, 10);
		as("Admin", "uglad addarena " + name);
		for (String point : new String[] { "SPAWN", "LOBBY", "EXIT", "WATCH" }) {
			as("Admin", "uglad setpoint " + name + " " + point);
		}
		as("Admin", "uglad toggle " + name);
	}

	private static int firstFull(Player player) {
		for (int slot = 0; slot < 36; slot++) {
			if (player.getInventory().getItem(slot) != null) {
				return slot;
			}
		}
		return 0;
	}
}
