// Stand-in for the clans plug-in's NBTItem: reads and writes an item's data tags; getItem() is the tagged copy.
package me.ulrich.clans.externs.nms.item;

import org.bukkit.inventory.ItemStack;

public class NBTItem {

    private final ItemStack item;

    public NBTItem(ItemStack item) {
        this.item = item.clone();
    }

    public boolean hasKey(String key) {
        return item.getTags().containsKey(key);
    }

    public String getString(String key) {
        String value = item.getTags().get(key);
        return value == null ? "" : value;
    }

    public void setString(String key, String value) {
        item.getTags().put(key, value);
    }

    public ItemStack getItem() {
        return item.clone();
    }
}
