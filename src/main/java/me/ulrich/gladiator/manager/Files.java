/*
 * Keeps a static registry of YAML files keyed by short names, and each entry owns its File and its
 * loaded FileConfiguration. setupFiles registers config and arenaconfig in the data folder, then
 * data and arena under yaml-storage. The static getters look entries up by those keys, so
 * setupFiles must run first. Otherwise the lookup returns null and the getter throws. getColor
 * reads the tag from config on each call to fill %tag% in messages.
 */
package me.ulrich.gladiator.manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import me.ulrich.gladiator.Glad;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Files {
    private Plugin plugin;

    private FileConfiguration configuration;
    private File pdfile;
    private String name;

    /**
     * Maps the key names used by getConfig, getData, getArena and getArenaConfig to their Files
     * entries.
     */
    public static HashMap<String, Files> files = new HashMap<String, Files>();

    public static void setupFiles() {
        files.put("config", new Files("", "config", "config", "yml"));
        files.put("arenaconfig", new Files("", "arenaconfig", "arenaconfig", "yml"));
        setupYmlStorage();
    }

    public static void setupYmlStorage() {
        files.put("data", new Files("/yaml-storage/", "data", "yaml-storage/data", "yml"));
        files.put("arena", new Files("/yaml-storage/", "arena", "yaml-storage/arena", "yml"));
    }

    /**
     * path is appended to the data folder's path string, so "/yaml-storage/" with name "data" and
     * format "yml" gives <dataFolder>/yaml-storage/data.yml, seeded from the bundled resource
     * yaml-storage/data.yml.
     */
    public Files(String path, String name, String resource, String format) {
        this.name = name;
        plugin = Glad.getCore();

        pdfile = new File(plugin.getDataFolder() + path, name + "." + format);

        // Only a missing file is created and seeded from the resource, so an existing file keeps
        // the server's edits. If creation fails, the message is printed and loading still goes
        // ahead.
        if (!pdfile.exists()) {
            try {
                pdfile.getParentFile().mkdirs();
                pdfile.createNewFile();

                if (resource != null)
                    copy(Glad.getCore().getResource(resource + "." + format), pdfile);
            } catch (IOException ex) {
                System.out.println("Could not create " + name + "." + format + "!");
            }
        }

        configuration = YamlConfiguration.loadConfiguration(pdfile);

    }

    public FileConfiguration get() {
        return configuration;
    }

    public File getFile() {
        return pdfile;
    }

    /**
     * Writes the in-memory configuration back to the same file. A failure is printed and not
     * thrown, so callers can't tell whether the save worked.
     */
    public void save() {
        try {
            configuration.save(pdfile);
        } catch (IOException ex) {
            System.out.println("Could not save " + name + ".yml!");
        }
    }

    /**
     * Replaces the held configuration with a fresh load from disk, and any unsaved in-memory
     * changes are lost.
     */
    public void reload() {
        try {
            configuration = YamlConfiguration.loadConfiguration(pdfile);
        } catch (Exception ex) {
            System.out.println("Could not reload " + name + ".yml!");
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns no more bytes; errors are printed, not thrown.
     * Both streams are closed, also after an error.
     */
    public static void copy(InputStream is, File file) {
        try (InputStream in = is; OutputStream out = new FileOutputStream(file)) {
            byte buf[] = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0)
                out.write(buf, 0, len);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Files getFiles() {
        return this;
    }

    /**
     * Fills %tag% with Config.tag, or with an empty string when that key is unset, then turns &
     * codes into colour codes. For example, "&a%tag% hi" with tag "X" becomes green "X hi".
     */
    public static String getColor(String colored) {
        try {
            return ChatColor.translateAlternateColorCodes('&', colored.replace("%tag%",
                    (getConfig().getString("Config.tag") != null) ? getConfig().getString("Config.tag") : ""));
        } catch (NullPointerException e) {
            return colored.replace("%tag%",
                    (getConfig().getString("Config.tag") != null) ? getConfig().getString("Config.tag") : "");
        }
    }

    public static HashMap<String, Files> getHashFiles() {
        return files;
    }

    public static FileConfiguration getConfig() {
        return getHashFiles().get("config").get();
    }

    public static FileConfiguration getData() {
        return getHashFiles().get("data").get();
    }

    public static FileConfiguration getArena() {
        return getHashFiles().get("arena").get();
    }

    public static FileConfiguration getArenaConfig() {
        return getHashFiles().get("arenaconfig").get();
    }

}
