/*
 * Watches joins and chat on a Bukkit server. A join seeds a per-player entry under players.<name>
 * with "0". Chat from holders of robotstaff.help that matches keyword patterns for asking for op,
 * admin or mod is cancelled, recorded and answered with a warning. The recorded value comes from
 * the plugin's mark object, is written back to the config and is compared as text with
 * options.warnings-until-kick and options.warnings-until-ban, which trigger kickUser or banUser.
 */
package me.Noah.RobotStaff;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class EventListener implements Listener {
	
	public final RobotStaff plugin;
	
	public EventListener(RobotStaff instance) {
		
		plugin = instance;
		
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent e) {
		
		Player player = e.getPlayer();
		
		// Only names with no stored value get an entry, so a returning player's count is never
		// reset to "0" here.
		if(plugin.getConfig().getString("players." + player.getName()) == null) {
		
			// addDefault alone only changes the defaults; copyDefaults(true) copies them into the
			// live config, and saveConfig then writes it to disk.
			plugin.getConfig().addDefault("players." + player.getName(), "0");
			plugin.getConfig().options().copyDefaults(true);
			plugin.saveConfig();
			
		}
		
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSpeak(PlayerChatEvent chat) {
		
		Player player = chat.getPlayer();
		String permission = "robotstaff.help";
		String message = chat.getMessage();
		
		if(player.hasPermission(permission)) {
			
			// Each check is a plain, case-sensitive substring test, so "can i be op" matches
			// through can, op and i. The three blocks differ only in the rank word and the reply
			// text.
			if((message.contains("can") && message.contains("op") && message.contains("i")) || (message.contains("get") && message.contains("op") && message.contains("i"))) {
				
				// Cancelling keeps the message from reaching other players.
				chat.setCancelled(true);
				String checkMark = plugin.mark.checkMarkedPlayer(player.getName());
				// The count is set in the in-memory config; this handler does not call saveConfig.
				plugin.getConfig().set("players." + player.getName(), checkMark);
				
				// Thresholds are compared as strings with equalsIgnoreCase, so a count triggers
				// only on an exact textual match: "3" equals a setting of 3, but "03" would not.
				if(checkMark.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-kick"))) {
					
					kickUser(player);
					
				}
				
				// Both checks run independently, so if the two thresholds are equal the player is
				// kicked and then banned.
				if(checkMark.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-ban"))) {
					
					banUser(player);
					
				}
				
				// The reply shows the current count against both thresholds, for example [2/3]
				// [2/5].
				player.sendMessage(plugin.getPrefix() + "You may not get OP! Do not ask or you will get kicked and banned [" + checkMark + "/" + plugin.getConfig().getString("options.warnings-until-kick") + "]" + " [" + checkMark + "/" + plugin.getConfig().getString("options.warnings-until-ban") + "]");
				
			}
			
			if((message.contains("can") && message.contains("admin") && message.contains("i")) || (message.contains("get") && message.contains("admin") && message.contains("i"))) {
				
				chat.setCancelled(true);
				String checkMark = plugin.mark.checkMarkedPlayer(player.getName());
				plugin.getConfig().set("players." + player.getName(), checkMark);
				
				if(checkMark.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-kick"))) {
					
					kickUser(player);
					
				}
				
				if(checkMark.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-ban"))) {
					
					banUser(player);
					
				}
				
				player.sendMessage(plugin.getPrefix() + "You may not get Admin! Do not ask or you will get banned [" + checkMark + "/" + plugin.getConfig().getString("options.warnings-until-kick") + "]" + " [" + checkMark + "/" + plugin.getConfig().getString("options.warnings-until-ban") + "]");

				
			}
			
			if((message.contains("can") && message.contains("mod") && message.contains("i")) || (message.contains("get") && message.contains("mod") && message.contains("i"))) {
				
				chat.setCancelled(true);
				String checkMark = plugin.mark.checkMarkedPlayer(player.getName());
				plugin.getConfig().set("players." + player.getName(), checkMark);
				
				if(checkMark.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-kick"))) {
					
					kickUser(player);
					
				}
				
				if(checkMark.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-ban"))) {
					
					banUser(player);
					
				}
				
				player.sendMessage(plugin.getPrefix() + "You may not get Mod! Do not ask or you will get banned [" + checkMark + "/" + plugin.getConfig().getString("options.warnings-until-kick") + "]" + " [" + checkMark + "/" + plugin.getConfig().getString("options.warnings-until-ban") + "]");
				
			}
			
		}
		
	}
	
	public void kickUser(Player player) {
		
		// Kicks without changing the stored count.
		player.kickPlayer(plugin.getPrefix() + "You have had too many warnings!");
		
	}
	
	public void banUser(Player player) {
		
		// Kicks first, then marks the player banned, and resets the stored count to "0" in the
		// in-memory config.
		player.kickPlayer(plugin.getPrefix() + "Banned: You have had too many warnings!");
		player.setBanned(true);
		plugin.getConfig().set("players." + player.getName(), "0");
		
	}
	
}
