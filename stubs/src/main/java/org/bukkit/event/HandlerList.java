// Stand-in for the game server's HandlerList. The stand-in plug-in manager finds handlers itself, so this only
// has to exist for each event class.
package org.bukkit.event;

public class HandlerList {
}
