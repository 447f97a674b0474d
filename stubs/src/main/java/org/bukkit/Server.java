/*
 * Stand-in for the Minecraft server that hosts a Bukkit plug-in: it loads the plug-in that plugin.yml names,
 * enables it, and reads console lines from standard input until "stop":
 *   join <player>, chat <player> <message>, perm <player> <permission>, or a command such as "rs help".
 * What goes to players and the console is printed on standard output.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    static {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
    }

    final PluginManager pluginManager = new PluginManager();
    final Logger logger = Logger.getLogger("Minecraft");
    public final JavaPlugin plugin;
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = message -> System.out.println("[to console] " + ChatColor.stripColor(message));

    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder) throws ReflectiveOperationException {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        ((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, properties) -> {
            Command command = new Command();
            commands.put(name, command);
            properties.getOrDefault("aliases", List.of()).forEach(alias -> commands.put(alias, command));
        });
        plugin.onEnable();
    }

    public void console(String line) {
        line = line.trim();
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> join(player(words[1]));
            case "chat" -> chat(player(words[1]), words[2]);
            case "perm" -> player(words[1]).permissions.add(words[2]);
            default -> command(console, line);
        }
    }

    /** One player object per name, so a player who joins again keeps the same permissions. */
    private Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    private void join(Player player) {
        if (player.banned) {
            System.out.println(player.getName() + " may not join: banned from this server");
            return;
        }
        player.online = true;
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void chat(Player player, String message) {
        if (!player.online) {
            System.out.println(player.getName() + " is not online");
        } else if (message.startsWith("/")) {
            command(player, message.substring(1));
        } else {
            PlayerChatEvent event = new PlayerChatEvent(player, message);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                players.values().stream().filter(p -> p.online).forEach(p -> p.sendMessage("<" + player.getName() + "> " + message));
            }
        }
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            // The return value of onCommand is ignored here, unlike Bukkit, which sends the
            // command's usage message from plugin.yml when onCommand returns false.
            plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.plugin.onDisable();
    }
}
