/*
 * Tests how the plug-in starts and stops: the hooks it reports, the bundled files it writes, that
 * it keeps an edited config over a restart, how it behaves without Vault or clans, that disabling
 * it clears the arena cache, and that the help lists match the configured subcommands. boot
 * replaces the base server and captures what the new one prints.
 */
package me.ulrich.gladiator;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import me.ulrich.gladiator.api.ArenaAPI;

import org.junit.jupiter.api.Test;

import example.ExampleServer;

public class StartTest extends PluginTest {

	/** Stops the base server and starts a new one on the folder, returning what it printed. */
	private String boot(boolean clans, boolean vault) throws Exception {
		// The base server is shut down first so two servers never run on the same folder at once.
		server.shutdown();
		// The lambda assigns the field, so later console and as calls go to the new server.
		return printed(() -> server = ExampleServer.start(folder, clans, vault, true));
	}

	@Test
	public void startWritesBundledFilesHooksAndRegistersCommands() throws Exception {
		// A fresh folder makes this boot be the one that writes the bundled files, not the base
		// server.
		folder = Files.createTempDirectory("uglad").toFile();
		String out = boot(true, true);
		for (String hook : new String[] { "Vault", "PlaceholderAPI", "UClans" }) {
			assertTrue(out.contains("[UGlad] Hook: " + hook), hook);
		}
		for (String name : new String[] { "config.yml", "arenaconfig.yml", "yaml-storage/data.yml", "yaml-storage/arena.yml" }) {
			assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/" + name).toURI())),
					Files.readAllBytes(dataFile(name).toPath()), name);
		}
		console("uglad listarenas");
		assertFalse(server.getConsoleSender().getMessages().isEmpty());

		// Appending a marker and restarting shows that existing data files are not overwritten.
		Files.write(dataFile("config.yml").toPath(), "#marker\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
		restart();
		assertTrue(new String(Files.readAllBytes(dataFile("config.yml").toPath())).endsWith("#marker\n"));
	}

	@Test
	public void startWithoutVaultOrClans() throws Exception {
		assertTrue(boot(true, false).contains("[UGlad] Vault not found, billing system off!"));
		assertTrue(server.getPluginManager().isPluginEnabled("UGlad"));

		assertTrue(boot(false, true).contains("[UGlad] This is an addon plugin and depends on Ulimate Clans to work!"));
		assertFalse(server.getPluginManager().isPluginEnabled("UGlad"));
	}

	@Test
	public void disablingClearsArenaCache() {
		createArena("a", 0);
		assertFalse(ArenaAPI.getInstance().getArenaData().isEmpty());
		server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("UGlad"));
		assertTrue(ArenaAPI.getInstance().getArenaData().isEmpty());
	}

	/** The messages the lines gave: one header and one help line a subcommand, "/<cmd> <key>" in config order. */
	private void assertHelp(List<String> got, int lines, String header, String cmd) {
		List<String> want = new ArrayList<>();
		want.add(header);
		// getKeys(false) gives only the top-level subcommand keys, in config order.
		for (String key : me.ulrich.gladiator.manager.Files.getConfig().getConfigurationSection("Commands.list." + cmd).getKeys(false)) {
			want.add("/" + cmd + " " + key);
		}
		// The expected count must match the configured subcommands plus the header: 15 for uglad,
		// 5 for glad.
		assertEquals(lines, want.size());
		assertEquals(lines, got.size(), got.toString());
		for (int i = 0; i < want.size(); i++) {
			// startsWith is used because each help line continues after "/cmd key" with arguments
			// and a description.
			assertTrue(got.get(i).startsWith(want.get(i)), got.get(i));
		}
	}

	@Test
	public void ugladHelpBareAndUnknownListEverySubcommand() {
		List<String> msgs = server.getConsoleSender().getMessages();
		for (String line : new String[] { "uglad help", "uglad", "uglad nosuch" }) {
			// Only the messages added by this line are compared, so the three variants are checked
			// separately.
			int from = msgs.size();
			console(line);
			assertHelp(msgs.subList(from, msgs.size()), 15, "--- Glad admin commands ---", "uglad");
		}
	}

	@Test
	public void gladHelp() {
		assertHelp(as("Steve", "glad help").getMessages(), 5, "--- Glad commands ---", "glad");
	}
}
