// Stand-in for the game server's Entity: anything in a world that can deal or take damage.
package org.bukkit.entity;

public interface Entity {
}
