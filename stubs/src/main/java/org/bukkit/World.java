// Stand-in for the game server's World: a named world whose blocks are looked up by position.
package org.bukkit;

import org.bukkit.block.Block;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(new Location(this, x, y, z));
    }
}
