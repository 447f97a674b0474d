/* Stand-in for the Bukkit API of a Minecraft server: only what RobotStaff and the stand-in server call. */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    /** Granted by the server's permissions, as a permissions plug-in does. */
    public final Set<String> permissions = new HashSet<>();
    public boolean online, banned;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void kickPlayer(String reason) {
        online = false;
        System.out.println(name + " was kicked: " + ChatColor.stripColor(reason));
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
    }
}
