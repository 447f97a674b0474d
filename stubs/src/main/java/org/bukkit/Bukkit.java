/* Stand-in for the Bukkit API of a Minecraft server: only what RobotStaff and the stand-in server call. */
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static Logger getLogger() {
        return server.logger;
    }
}
