// The example server: starts the stand-in server in a folder, enables the clans, Vault and PlaceholderAPI
// stand-ins, then the plug-in from its plugin.yml, ticks 20 times a second and runs console lines from standard
// input: a line as the console, "NAME: line" as the online player NAME (who joins on first use), or one of the
// player actions in USAGES, which it turns into state or events as a game server would. At the end of input it
// disables the plug-ins and exits. Usage: ExampleServer [folder]
package example;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {

    /** What each account holds when it is first used. */
    public static final double START_BALANCE = 1000;

    private static final Pattern PLAYER_LINE = Pattern.compile("^(\\w+): (.*)$");

    /** The player actions a line may be, each with its usage. */
    private static final Map<String, String> USAGES = new LinkedHashMap<>();

    static {
        USAGES.put("tp", "tp NAME X Y Z");
        USAGES.put("give", "give NAME MATERIAL [AMOUNT]");
        USAGES.put("hold", "hold NAME SLOT (0-8)");
        USAGES.put("click", "click NAME left|right X Y Z");
        USAGES.put("hit", "hit NAME TARGET");
        USAGES.put("shoot", "shoot NAME TARGET");
        USAGES.put("kill", "kill NAME [KILLER]");
        USAGES.put("quit", "quit NAME");
        USAGES.put("wait", "wait SECONDS");
    }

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

    /** Runs one console line: a player action, "NAME: line" as the player NAME, or else as the console. */
    public static void run(CraftServer server, String line) {
        Matcher matcher = PLAYER_LINE.matcher(line);
        String[] words = line.trim().split(" +");
        String action = words[0].toLowerCase();
        String usage = USAGES.get(action);
        if (usage != null) {
            try {
                act(server, action, words);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("[Server] Usage: " + usage);
            }
        } else if (matcher.matches()) {
            server.playerCommand(server.join(matcher.group(1)), matcher.group(2));
        } else if (!line.trim().isEmpty()) {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    /** Does one player action and prints what happened; throws, before anything is done, when the line does not parse. */
    private static void act(CraftServer server, String action, String[] words) {
        String name = words[1];
        switch (action) {
            case "wait":
                int seconds = number(name, 0, Integer.MAX_VALUE / 20);
                server.tick(seconds * 20);
                System.out.println("[Server] " + seconds * 20 + " ticks (" + seconds + " s) passed");
                break;
            case "quit":
                Player leaving = server.getPlayer(name);
                if (leaving == null) {
                    System.out.println("[Server] " + name + " is not online");
                } else {
                    server.quit(leaving);
                }
                break;
            case "tp":
                Location to = new Location(server.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                server.join(name).teleport(to);
                System.out.println("[Server] " + name + " moved to " + to.getX() + " " + to.getY() + " " + to.getZ());
                break;
            case "give":
                ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? number(words[3], 1, 64) : 1);
                Player player = server.join(name);
                boolean full = !player.getInventory().addItem(item).isEmpty();
                System.out.println("[Server] " + name + (full ? " has no room for " : " got ") + item.getAmount() + " " + item.getType() + (full ? "" : " in slot " + slotOf(player, item)));
                break;
            case "hold":
                int slot = number(words[2], 0, 8);
                PlayerInventory inventory = server.join(name).getInventory();
                inventory.setHeldItemSlot(slot);
                ItemStack held = inventory.getItemInMainHand();
                System.out.println("[Server] " + name + " holds slot " + slot + ": " + (held == null ? "nothing" : held.getAmount() + " " + held.getType()));
                break;
            case "click":
                Action click = Action.valueOf(words[2].toUpperCase() + "_CLICK_BLOCK");
                int x = Integer.parseInt(words[3]), y = Integer.parseInt(words[4]), z = Integer.parseInt(words[5]);
                done(server.click(server.join(name), click, x, y, z), name + " " + words[2].toLowerCase() + "-clicked the block at " + x + " " + y + " " + z);
                break;
            case "hit":
            case "shoot":
                String target = words[2];
                boolean arrow = action.equals("shoot");
                done(server.hit(server.join(name), server.join(target), arrow), name + (arrow ? " shot " : " hit ") + target);
                break;
            default:
                Player killer = words.length > 2 ? server.join(words[2]) : null;
                PlayerDeathEvent death = server.kill(server.join(name), killer);
                String message = death.getDeathMessage();
                System.out.println("[Server] " + (message == null || message.isEmpty() ? name + " died (the death message was blanked)" : message));
        }
    }

    /** The word as a number from least to most; else the line does not parse. */
    private static int number(String word, int least, int most) {
        int number = Integer.parseInt(word);
        if (number < least || number > most) {
            throw new IllegalArgumentException(word);
        }
        return number;
    }

    private static int slotOf(Player player, ItemStack item) {
        int slot = 0;
        while (player.getInventory().getItem(slot) != item) {
            slot++;
        }
        return slot;
    }

    private static void done(Cancellable event, String what) {
        System.out.println("[Server] " + what + (event.isCancelled() ? " (cancelled)" : ""));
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
        ticker.awaitTermination(1, TimeUnit.HOURS);
        server.shutdown();
        System.exit(0);
    }
}
