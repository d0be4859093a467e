// Stand-in for the game server itself: a plain server in a folder with one world named "world", players who
// join, quit, click blocks, hit and die, plug-ins loaded from their plugin.yml, commands, services and a
// scheduler run by ticks. Its
// package carries the server version, which the plug-in reads from the server class.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {

    private final File folder;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<PluginCommand> commands = new ArrayList<>();

    /** Starts the server in the folder and makes it the one Bukkit answers for. */
    public CraftServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Constructs the plug-in's main class and registers the commands of its description; it is not enabled yet. */
    public JavaPlugin loadPlugin(PluginDescriptionFile description) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        for (String name : description.getCommands().keySet()) {
            commands.add(new PluginCommand(name, description.getAliases(name), plugin));
        }
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    /** Disables every plug-in, the last enabled first. */
    public void shutdown() {
        List<Plugin> plugins = pluginManager.getPlugins();
        for (int i = plugins.size() - 1; i >= 0; i--) {
            pluginManager.disablePlugin(plugins.get(i));
        }
    }

    /** The player of that name joins (again) at the world's spawn, or stays where it is when already online. */
    public Player join(String name) {
        Player player = known(name);
        if (!player.isOnline()) {
            player.setOnline(true);
            System.out.println("[Server] " + name + " joined the game");
        }
        return player;
    }

    private Player known(String name) {
        Player player = players.get(name.toLowerCase());
        if (player == null) {
            player = new Player(name, new Location(world, 0.5, 64, 0.5));
            players.put(name.toLowerCase(), player);
        }
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        System.out.println("[Server] " + player.getName() + " left the game");
    }

    /** A command typed by a player: PlayerCommandPreprocessEvent first, and the command only if it is not cancelled. */
    public void playerCommand(Player player, String line) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, "/" + line);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            dispatchCommand(player, event.getMessage().substring(1));
        }
    }

    /** The player clicks the block at that position with the held item; a plug-in may cancel it. */
    public PlayerInteractEvent click(Player player, Action action, int x, int y, int z) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, world.getBlockAt(x, y, z));
        pluginManager.callEvent(event);
        return event;
    }

    /** The attacker hits the victim, in melee or with an arrow it shoots; a plug-in may cancel it. */
    public EntityDamageByEntityEvent hit(Player attacker, Player victim, boolean arrow) {
        EntityDamageByEntityEvent event = arrow
                ? new EntityDamageByEntityEvent(new Projectile(attacker), victim, DamageCause.PROJECTILE, 1)
                : new EntityDamageByEntityEvent(attacker, victim, DamageCause.ENTITY_ATTACK, 1);
        pluginManager.callEvent(event);
        return event;
    }

    /** The player dies, killed by the killer when it is not null; a plug-in may change the death message. */
    public PlayerDeathEvent kill(Player player, Player killer) {
        player.setKiller(killer);
        PlayerDeathEvent event = new PlayerDeathEvent(player, player.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
        pluginManager.callEvent(event);
        return event;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public World getWorld() {
        return world;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        for (PluginCommand command : commands) {
            if (command.getName().equalsIgnoreCase(name)) {
                return command;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        if (parts[0].equalsIgnoreCase("op") && parts.length == 2 && sender == console) {
            known(parts[1]).setOp(true);
            sender.sendMessage("Made " + parts[1] + " a server operator");
            return true;
        }
        for (PluginCommand command : commands) {
            boolean alias = false;
            for (String name : command.getAliases()) {
                alias |= name.equalsIgnoreCase(parts[0]);
            }
            if (command.getName().equalsIgnoreCase(parts[0]) || alias) {
                try {
                    return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
                } catch (Throwable e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        sender.sendMessage("Unknown command: " + commandLine);
        return false;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        List<Player> online = new ArrayList<>();
        for (Player player : players.values()) {
            if (player.isOnline()) {
                online.add(player);
            }
        }
        return online;
    }

    @Override
    public Player getPlayer(String name) {
        Player player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public Player getPlayerExact(String name) {
        Player player = getPlayer(name);
        return player != null && player.getName().equals(name) ? player : null;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public int broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return getOnlinePlayers().size();
    }
}
