/* Stand-in for the Bukkit API of a Minecraft server: only what RobotStaff and the stand-in server call. */
package org.bukkit.command;

/** A command that plugin.yml names; the server finds it by its name or an alias. */
public class Command {
}
