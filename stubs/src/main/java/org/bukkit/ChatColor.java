/* Stand-in for the Bukkit API of a Minecraft server: only what RobotStaff and the stand-in server call. */
package org.bukkit;

public enum ChatColor {
    GOLD('6'), DARK_GREEN('2'), DARK_PURPLE('5'), BOLD('l'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
