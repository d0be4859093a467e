// Stand-in for the game server's PlayerDeathEvent: a player dies; the death message is broadcast unless emptied.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * This extends Event directly, unlike Bukkit's, which extends EntityDeathEvent with its drops and
 * experience.
 */
public class PlayerDeathEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Player entity;
    private String deathMessage;

    public PlayerDeathEvent(Player entity, String deathMessage) {
        this.entity = entity;
        this.deathMessage = deathMessage;
    }

    public Player getEntity() {
        return entity;
    }

    public String getDeathMessage() {
        return deathMessage;
    }

    public void setDeathMessage(String deathMessage) {
        this.deathMessage = deathMessage;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
