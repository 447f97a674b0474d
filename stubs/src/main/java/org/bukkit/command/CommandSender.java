/* Stand-in for the Bukkit API of a Minecraft server: only what RobotStaff and the stand-in server call. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
