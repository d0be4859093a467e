// Stand-in for the game server's Enchantment: looked up by its legacy name.
package org.bukkit.enchantments;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Enchantment implements Serializable {

    private static final List<String> NAMES = Arrays.asList("DURABILITY", "DAMAGE_ALL", "ARROW_DAMAGE", "PROTECTION_ENVIRONMENTAL", "KNOCKBACK", "FIRE_ASPECT");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Enchantment getByName(String name) {
        // Only these six legacy names resolve, each call giving a new object; Bukkit knows every
        // enchantment.
        return NAMES.contains(name) ? new Enchantment(name) : null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Enchantment && ((Enchantment) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
