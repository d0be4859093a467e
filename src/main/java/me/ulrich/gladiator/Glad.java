/*
 * Starts the plugin. It loads the config files, then hooks Vault for the economy and
 * PlaceholderAPI for placeholders, and it refuses to run without the clans plugin. It then works
 * out the server version and a material prefix, registers commands and listeners, builds the
 * shared API and manager objects, and loads arenas, cosmetics, the wand and timed commands. It
 * also schedules a repeating time check. Other classes reach this state through the static
 * instance returned by getCore(), so that instance is set before anything else runs.
 */
package me.ulrich.gladiator;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import me.ulrich.gladiator.Listerns.InteractListern;
import me.ulrich.gladiator.Listerns.PlayerListerns;
import me.ulrich.gladiator.Listerns.UClansListerns;
import me.ulrich.gladiator.api.ArenaAPI;
import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.api.TeamAPI;
import me.ulrich.gladiator.api.TimeAPI;
import me.ulrich.gladiator.commands.AdminGladCommands;
import me.ulrich.gladiator.commands.GladCommands;
import me.ulrich.gladiator.integration.PlaceholderHook;
import me.ulrich.gladiator.manager.Files;
import me.ulrich.gladiator.manager.GladManager;
import me.ulrich.gladiator.tasks.FindTime;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Glad extends JavaPlugin {

    /**
     * Static instance behind getCore(). It is null until onEnable runs.
     */
    private static Glad Core;

    /**
     * Prefix put in front of every console line this class prints.
     */
    private String tag = "[UGlad] ";

    private GladAPI gladAPI;

    private ArenaAPI arenaAPI;

    private TimeAPI timeAPI;

    private GladManager gladManager;

    private BukkitTask task;

    /**
     * Set true only when setupEconomy finds a provider. The billing system depends on this flag.
     */
    private boolean vault = false;

    private boolean placeholderapi = false;

    private boolean uclans = false;

    private Economy econ;

    /**
     * Stays empty for 1.8 to 1.12. getFinalServerVersion sets it to "LEGACY_" for 1.13 and later
     * and for any version it does not recognise.
     */
    private String LEGACY = "";
    /**
     * Runs when the object is built, before onEnable. For a server package
     * "org.bukkit.craftbukkit.v1_16_R3", the dots become commas and the split gives four parts, so
     * index 3 is "v1_16_R3".
     */
    private String serverVersion = getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];

    private boolean isPapermc = false;


    private TeamAPI teamAPI;

    /**
     * NBT key that marks items belonging to this plugin. InteractListern reads its value and
     * treats "wand" as the selection wand.
     */
    private String nmsItem = "uglad_item";

    @Override
    public void onEnable() {

        // Must come first, so that code called later during enable can already reach this instance
        // through getCore().
        setCore(this);

        LocalDate date = LocalDate.now();
        DayOfWeek dow = date.getDayOfWeek();
        System.out.println("========================================");

        // Done before any hook or manager reads configuration.
        Files.setupFiles();

        if (setupEconomy()) {

            setVault(true);
            System.out.println(getTag() + "Hook: Vault");

        } else System.out.println(getTag() + "Vault not found, billing system off!");

        // Registers the placeholder expansion only when PlaceholderAPI is already enabled.
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {

            setPlaceholderapi(true);
            new PlaceholderHook().register();
            System.out.println(getTag() + "Hook: PlaceholderAPI");

        }

        // The clans plugin is required. Without it the plugin disables itself and returns, so no
        // commands, listeners or APIs are set up and no task is scheduled.
        if (Bukkit.getPluginManager().isPluginEnabled("UClans")) {
            setUclans(true);
            System.out.println(getTag() + "Hook: UClans");
        } else {
            System.out.println(getTag() + "This is an addon plugin and depends on Ulimate Clans to work!");
            Bukkit.getPluginManager().disablePlugin(this);

            return;
        }

        try {
            // When the Paper class is missing, the exception is ignored and the flag keeps its
            // default of false.
            if (Class.forName("com.destroystokyo.paper.util.VersionFetcher") != null) setPapermc(true);
            else setPapermc(false);
        } catch (ClassNotFoundException ignored) {
        }

        // Fills LEGACY before it is printed on the next line. The returned number is not kept
        // here.
        getFinalServerVersion();

        // With LEGACY empty, this prints an empty line.
        System.out.println(getLEGACY().isEmpty() ? "" : getTag() + "Mode: " + getLEGACY());

        this.getCommand("gladiador").setExecutor(new GladCommands());
        this.getCommand("ugladiador").setExecutor(new AdminGladCommands());

        Bukkit.getPluginManager().registerEvents(new InteractListern(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerListerns(), this);
        Bukkit.getPluginManager().registerEvents(new UClansListerns(), this);
        getFinalServerVersion();

        // API
        setGladAPI(new GladAPI());
        // All API and manager objects are built before any of the load calls below use them.
        setGladManager(new GladManager());
        setArenaAPI(new ArenaAPI());
        setTeamAPI(new TeamAPI());
        setTimeAPI(new TimeAPI());

        // Update || Manager
        getArenaAPI().loadArenas();
        getGladManager().loadCosmetic();
        getGladManager().loadWand();

        getTimeAPI().loadCommands();


        System.out.println(getTag() + "Server Time: " + dow + " - " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        // 20 ticks is one second, so 20 * 60 is one minute. FindTime first runs after one minute
        // and then every minute, off the main server thread.
        setTask(new FindTime().runTaskTimerAsynchronously(this, 20 * 60, 20 * 60));

        System.out.println("========================================");
    }

    @Override
    public void onDisable() {
        // Clears the ArenaAPI caches through its own static instance.
        ArenaAPI.getInstance().clearCaches();
    }


    /**
     * Maps the version token to a number by its prefix. For example, "v1_12_R1" gives 1.12 and
     * leaves LEGACY empty, while "v1_14_R1" gives 1.14 and sets "LEGACY_". A null token gives 0
     * and does not touch LEGACY.
     */
    public double getFinalServerVersion() {
        String versionStr = getServerVersion();
        if (versionStr == null) return 0D;
        if (versionStr.startsWith("v1_8")) return 1.8;
        if (versionStr.startsWith("v1_9")) return 1.9;
        if (versionStr.startsWith("v1_10")) return 1.1;
        if (versionStr.startsWith("v1_11")) return 1.11;
        if (versionStr.startsWith("v1_12")) return 1.12;

        // From v1_13 to lastest
        if (versionStr.startsWith("v1_13")) {
            setLEGACY("LEGACY_");
            return 1.13;
        }
        if (versionStr.startsWith("v1_14")) {
            setLEGACY("LEGACY_");
            return 1.14;
        }
        if (versionStr.startsWith("v1_15")) {
            setLEGACY("LEGACY_");
            return 1.15;
        }
        if (versionStr.startsWith("v1_16")) {
            setLEGACY("LEGACY_");
            return 1.16;
        }

        // Unknown versions are treated as legacy.
        setLEGACY("LEGACY_");

        // Versions 1.13 to 1.16 have already returned above, so any string reaching this line
        // gives 0.
        return versionStr.startsWith("v1_16") ? 1.16 : 0D;
    }

    /**
     * Hooks the economy provider using the Vault API
     *
     * @return true if an economy provider was found
     */

    private boolean setupEconomy() {

        // Returns false in three cases: Vault is absent, no Economy service is registered, or the
        // registration yields a null provider. Only a non-null provider is stored and counts as
        // hooked.
        if (Bukkit.getPluginManager().getPlugin("Vault") == null)
            return false;


        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);

        if (rsp == null)
            return false;

        setEcon(rsp.getProvider());
        if (getEcon() != null)
            return true;
        return false;
    }

    public static Glad getCore() {
        return Core;
    }

    public static void setCore(Glad core) {
        Core = core;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isVault() {
        return vault;
    }

    public void setVault(boolean vault) {
        this.vault = vault;
    }

    public boolean isPlaceholderapi() {
        return placeholderapi;
    }

    public void setPlaceholderapi(boolean placeholderapi) {
        this.placeholderapi = placeholderapi;
    }

    public Economy getEcon() {
        return econ;
    }

    public void setEcon(Economy econ) {
        this.econ = econ;
    }

    public String getLEGACY() {
        return LEGACY;
    }

    public void setLEGACY(String LEGACY) {
        this.LEGACY = LEGACY;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public boolean isPapermc() {
        return isPapermc;
    }

    public void setPapermc(boolean papermc) {
        isPapermc = papermc;
    }

    public boolean isUclans() {
        return uclans;
    }

    public void setUclans(boolean uclans) {
        this.uclans = uclans;
    }

    public GladAPI getGladAPI() {
        return gladAPI;
    }

    public void setGladAPI(GladAPI gladAPI) {
        this.gladAPI = gladAPI;
    }

    public GladManager getGladManager() {
        return gladManager;
    }

    public void setGladManager(GladManager gladManager) {
        this.gladManager = gladManager;
    }

    public String getNmsItem() {
        return nmsItem;
    }

    public void setNmsItem(String nmsItem) {
        this.nmsItem = nmsItem;
    }

    public ArenaAPI getArenaAPI() {
        return arenaAPI;
    }

    public void setArenaAPI(ArenaAPI arenaAPI) {
        this.arenaAPI = arenaAPI;
    }

    public TeamAPI getTeamAPI() {
        return teamAPI;
    }

    public void setTeamAPI(TeamAPI teamAPI) {
        this.teamAPI = teamAPI;
    }

    public TimeAPI getTimeAPI() {
        return timeAPI;
    }

    public void setTimeAPI(TimeAPI timeAPI) {
        this.timeAPI = timeAPI;
    }

    public BukkitTask getTask() {
        return task;
    }

    public void setTask(BukkitTask task) {
        this.task = task;
    }
}
