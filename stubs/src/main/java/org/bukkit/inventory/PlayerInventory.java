// Stand-in for the game server's PlayerInventory: 36 slots, 4 armour slots and the held slot. Empty slots read
// as null, as on the server.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] contents = new ItemStack[36];
    // boots, leggings, chestplate, helmet: the server's armour order
    private final ItemStack[] armor = new ItemStack[4];
    private int heldItemSlot;

    private static ItemStack orNull(ItemStack item) {
        return item == null || item.getType() == Material.AIR ? null : item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = orNull(item);
    }

    public ItemStack getItemInMainHand() {
        return contents[heldItemSlot];
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    /** Puts each item in the first empty slot; what does not fit comes back by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = 0;
            while (slot < contents.length && contents[slot] != null) {
                slot++;
            }
            if (slot == contents.length) {
                leftover.put(i, items[i]);
            } else {
                contents[slot] = orNull(items[i]);
            }
        }
        return leftover;
    }

    /** Empties the 36 slots; the armour slots are left as they are. */
    public void clear() {
        for (int i = 0; i < contents.length; i++) {
            contents[i] = null;
        }
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < armor.length; i++) {
            armor[i] = items != null && i < items.length ? orNull(items[i]) : null;
        }
    }

    public ItemStack getBoots() {
        return armor[0];
    }

    public ItemStack getLeggings() {
        return armor[1];
    }

    public ItemStack getChestplate() {
        return armor[2];
    }

    public ItemStack getHelmet() {
        return armor[3];
    }

    public void setBoots(ItemStack item) {
        armor[0] = orNull(item);
    }

    public void setLeggings(ItemStack item) {
        armor[1] = orNull(item);
    }

    public void setChestplate(ItemStack item) {
        armor[2] = orNull(item);
    }

    public void setHelmet(ItemStack item) {
        armor[3] = orNull(item);
    }
}
