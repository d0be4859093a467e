// Stand-in for the game server's CommandSender: whoever types a command (a player or the console).
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    void sendMessage(String[] messages);

    String getName();

    boolean hasPermission(String permission);
}
