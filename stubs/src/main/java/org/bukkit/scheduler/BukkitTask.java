// Stand-in for the game server's BukkitTask: a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {

    int getTaskId();

    void cancel();
}
