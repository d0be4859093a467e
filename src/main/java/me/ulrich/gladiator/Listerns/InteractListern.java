/*
 * Handles block clicks made with an item that carries this plugin's NBT key, and cancels those
 * clicks. When the key's value is "wand", a left click records point 1 and a right click records
 * point 2. Each point is encoded and stored in GladAPI, and the player gets a "marked_point"
 * message.
 */
package me.ulrich.gladiator.Listerns;

import java.util.ArrayList;
import java.util.List;

import me.ulrich.clans.externs.Stones;
import me.ulrich.clans.externs.nms.item.NBTItem;
import me.ulrich.gladiator.Glad;
import me.ulrich.gladiator.api.GladAPI;
import me.ulrich.gladiator.utils.Message;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class InteractListern implements Listener {

    @EventHandler
    public void onWandClick(PlayerInteractEvent event) {
        Location loc = null;
        Block block = null;
        Player player = event.getPlayer();

        // Clicks in the air have no clicked block, so loc stays null and the handler returns.
        if (event.getClickedBlock() instanceof Block) {
            block = event.getClickedBlock();
            loc = block.getLocation();
        }

        if (loc == null || player == null)
            return;

        ItemStack hand = Stones.getStones().getItems().ItemHand(player);

        // An empty hand is skipped before the NBT wrapper is built.
        if (hand.getType().equals(Material.AIR)) return;

        NBTItem nbti = new NBTItem(hand);

        if (!nbti.hasKey(Glad.getCore().getNmsItem())) return;
        // Any item with the key has its click cancelled, even when its value is not "wand".
        event.setCancelled(true);

        if (nbti.getString(Glad.getCore().getNmsItem()).equalsIgnoreCase("wand")) {

            List<String> replace = new ArrayList<>();
            if (event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
                // Replacements are written as "placeholder;value" pairs for Message.send.
                replace.add("%point_number%;1");
                replace.add("%location%;" + loc.getX() + "," + loc.getY() + ", " + loc.getZ());
                GladAPI.getInstance().setLeftAction(GladAPI.getInstance().encodeLocation(loc));
                Message.send(player, "marked_point", replace);

            } else if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                replace.add("%point_number%;2");
                // Point 2's message shows floored coordinates. Point 1's message above shows the
                // raw values.
                replace.add("%location%;" + Math.floor(loc.getX()) + "," + Math.floor(loc.getY()) + ", " + Math.floor(loc.getZ()));
                GladAPI.getInstance().setRightAction(GladAPI.getInstance().encodeLocation(loc));
                Message.send(player, "marked_point", replace);
            }
        }
    }
}
