// Stand-in for the clans plug-in's Stones helpers that the plug-in borrows: items in hand and by name, sounds,
// titles, action bars and date formatting, each done through the stand-in server's player.
package me.ulrich.clans.externs;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Stones {

    private static final Stones stones = new Stones();

    private final Items items = new Items();
    private final Sounds sounds = new Sounds();
    private final TitleManager titleManager = new TitleManager();
    private final ActionBar actionBar = new ActionBar();
    private final Times times = new Times();

    public static Stones getStones() {
        return stones;
    }

    public Items getItems() {
        return items;
    }

    public Sounds getSounds() {
        return sounds;
    }

    public TitleManager getTitleManager() {
        return titleManager;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public Times getTimes() {
        return times;
    }

    public static class Items {

        /** The item in the player's main hand, AIR when the hand is empty. */
        public ItemStack ItemHand(Player player) {
            ItemStack hand = player.getInventory().getItemInMainHand();
            return hand == null ? new ItemStack(Material.AIR) : hand;
        }

        public Material parseLegacy(String name) {
            return Material.valueOf(name.toUpperCase());
        }

        public ItemStack skullPlayer(ItemStack item, String owner) {
            ItemStack skull = item.clone();
            skull.getTags().put("SkullOwner", owner);
            return skull;
        }

        public ItemStack skullTextures(ItemStack item, String texture) {
            ItemStack skull = item.clone();
            skull.getTags().put("Textures", texture);
            return skull;
        }
    }

    public static class Sounds {

        /** The sound as "NAME;volume;pitch" split into its parts. */
        public void playSound(Player player, List<String> sound) {
            float volume = sound.size() > 1 ? Float.parseFloat(sound.get(1)) : 1F;
            float pitch = sound.size() > 2 ? Float.parseFloat(sound.get(2)) : 1F;
            player.playSound(player.getLocation(), sound.get(0), volume, pitch);
        }

        public void playSound(Player player, String sound) {
            playSound(player, Arrays.asList(sound.split(";")));
        }
    }

    public static class TitleManager {

        public void sendTitleSubTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
        }
    }

    public static class ActionBar {

        public void sendActionBar(Player player, String text) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(text));
        }
    }

    public static class Times {

        public String unixToDate(long millis, String pattern) {
            return new SimpleDateFormat(pattern).format(new Date(millis));
        }
    }
}
