// Stand-in for PlaceholderAPI's PlaceholderExpansion: an identifier and the answers for its placeholders.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public String getPlugin() {
        return null;
    }

    public boolean persist() {
        return false;
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    /**
     * Always true here; real PlaceholderAPI returns false when canRegister() fails.
     */
    public boolean register() {
        PlaceholderAPI.getExpansions().put(getIdentifier().toLowerCase(), this);
        return true;
    }
}
