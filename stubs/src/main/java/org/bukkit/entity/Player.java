// Stand-in for the game server's Player: name, position, inventory, permissions, and what the player is
// sent, printed with the player's name and kept for tests to read.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;

public class Player implements CommandSender, Entity, ProjectileSource {

    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final Spigot spigot = new Spigot();
    private Location location;
    private boolean online;
    private boolean op;
    private Player killer;

    public Player(String name, Location location) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * This does nothing here; on the server it resends the inventory to the player's client.
     */
    public void updateInventory() {
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Grants a permission, as a permissions plug-in would. */
    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        // An op passes every check here; on the server ops lack permissions that default to false,
        // and others get those that default to true.
        return op || permissions.contains(permission);
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public void sendMessage(String message) {
        receive(ChatColor.stripColor(message));
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        receive("(title) " + ChatColor.stripColor(title) + " | " + ChatColor.stripColor(subtitle));
    }

    public void playSound(Location location, String sound, float volume, float pitch) {
        receive("(sound) " + sound);
    }

    /** Everything the player was sent, colour codes removed, in order. */
    public List<String> getMessages() {
        return messages;
    }

    private void receive(String line) {
        messages.add(line);
        System.out.println("[" + name + "] " + line);
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {

        public void sendMessage(BaseComponent component) {
            receive(ChatColor.stripColor(component.toPlainText()));
        }

        public void sendMessage(ChatMessageType position, BaseComponent component) {
            receive("(" + position.name().toLowerCase() + ") " + ChatColor.stripColor(component.toPlainText()));
        }

        public void respawn() {
            // This only records a line; the server actually respawns the dead player.
            receive("(respawned)");
        }
    }
}
