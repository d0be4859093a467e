// Stand-in for the game server's Event: the base of everything the plug-in manager hands to listeners.
package org.bukkit.event;

public abstract class Event {

    /** The event class's simple name, e.g. "PlayerQuitEvent". */
    public String getEventName() {
        return getClass().getSimpleName();
    }

    public abstract HandlerList getHandlers();
}
