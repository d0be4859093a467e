// The example server: starts the stand-in server in a folder, enables the clans, Vault and PlaceholderAPI
// stand-ins, then the plug-in from its plugin.yml, ticks 20 times a second and runs console lines from standard
// input: a line as the console, "NAME: line" as the online player NAME (who joins on first use). At the end of
// input it disables the plug-ins and exits. Usage: ExampleServer [folder]
package example;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {

    /** What each account holds when it is first used. */
    public static final double START_BALANCE = 1000;

    private static final Pattern PLAYER_LINE = Pattern.compile("^(\\w+): (.*)$");

    /** Starts the server in the folder with the chosen stand-ins enabled, then the plug-in. */
    public static CraftServer start(File folder, boolean clans, boolean vault, boolean placeholderApi) throws Exception {
        CraftServer server = new CraftServer(folder);
        if (clans) {
            enable(server, "name: UClans\nversion: '1.0'\nmain: me.ulrich.clans.Clans\ncommands:\n  clan: {}\n");
        }
        if (vault) {
            JavaPlugin plugin = enable(server, "name: Vault\nversion: '1.0'\nmain: net.milkbowl.vault.Vault\n");
            server.getServicesManager().register(Economy.class, new MemoryEconomy(START_BALANCE), plugin);
        }
        if (placeholderApi) {
            enable(server, "name: PlaceholderAPI\nversion: '1.0'\nmain: me.clip.placeholderapi.PlaceholderAPIPlugin\n");
        }
        JavaPlugin plugin = server.loadPlugin(new PluginDescriptionFile(ExampleServer.class.getClassLoader().getResourceAsStream("plugin.yml")));
        server.getPluginManager().enablePlugin(plugin);
        return server;
    }

    private static JavaPlugin enable(CraftServer server, String description) throws Exception {
        JavaPlugin plugin = server.loadPlugin(new PluginDescriptionFile(new ByteArrayInputStream(description.getBytes(StandardCharsets.UTF_8))));
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    /** Runs one console line: as the console, or "NAME: line" as the player NAME. */
    public static void run(CraftServer server, String line) {
        Matcher matcher = PLAYER_LINE.matcher(line);
        if (matcher.matches()) {
            server.playerCommand(server.join(matcher.group(1)), matcher.group(2));
        } else if (!line.trim().isEmpty()) {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = start(new File(args.length > 0 ? args[0] : "server"), true, true, true);
        ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(() -> {
            String line;
            while ((line = lines.poll()) != null) {
                run(server, line);
            }
            server.tick(1);
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            lines.add(line);
        }
        while (!lines.isEmpty()) {
            Thread.sleep(50);
        }
        ticker.shutdown();
        ticker.awaitTermination(1, TimeUnit.SECONDS);
        server.shutdown();
        System.exit(0);
    }
}
