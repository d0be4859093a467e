// Stand-in for the PlaceholderAPI plug-in: a plug-in named "PlaceholderAPI" that other plug-ins hook.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {

    @Override
    public void onDisable() {
        PlaceholderAPI.getExpansions().clear();
    }
}
