// Stand-in for the game server's Material: the item kinds the plug-in's configuration and tests use.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, STICK, BLAZE_ROD, NETHER_STAR, SKULL_ITEM, PLAYER_HEAD, APPLE, BREAD, GOLDEN_APPLE, ARROW, BOW,
    IRON_SWORD, DIAMOND_SWORD, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS
}
