/*
 * Watches chat from players who hold the robotstaff.help permission and cancels messages that ask
 * for op, admin or mod. Each caught message raises the player's warning count, which is kept as a
 * string under "players.<name>" in the plugin config and saved at once. When the new count equals
 * the configured kick or ban threshold, the player is kicked or banned. A ban is either permanent
 * or a timed ban whose end time is stored for the join handler to check.
 */
package me.Noah.RobotStaff;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatChecker
  implements Listener {
    
	/**
	 * Gives access to the config, the warning counter in mark and the chat prefix.
	 */
	public final RobotStaff plugin;

    public ChatChecker(RobotStaff instance)
    {
      this.plugin = instance;
    }
    
    /**
     * HIGHEST runs after handlers of lower priority, so this cancel is applied late in the chain.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
  	public void onSpeak(PlayerChatEvent chat) {
  		
    	
    	Player player = chat.getPlayer();
    	String permission = "robotstaff.help";
    	
  		String message = chat.getMessage();
  		// Splits on runs of non-word characters, so "can i get op?" gives [can, i, get, op] and
  		// the first block matches.
  		List<String> words = Arrays.asList(message.split("\\W+"));
  		  		
  		//Check if they have permission to talk to robot staff
  		if(player.hasPermission(permission)){
  			// These are case-sensitive whole-word checks, so "op" inside "shop" does not match.
  			// The three blocks are not chained with else, so a message matching two of them
  			// adds two warnings.
  			if((words.contains("can") && words.contains("op") && words.contains("i")) || (words.contains("get") && words.contains("op") && words.contains("i"))){
  				chat.setCancelled(true);
  				// Returns the stored count plus one, e.g. "2" becomes "3". The new value is saved at once.
  				String value = plugin.mark.checkMarkedPlayer(player.getName());
  				plugin.getConfig().set("players." + player.getName(), value);
  				plugin.saveConfig();

  				// Plain string equality, so with a threshold of "3" only a count of exactly "3"
  				// kicks and "4" does not; if both thresholds are equal, the player is kicked and
  				// banned.
  				if((value.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-kick")))){
  					kickUser(player);
  				}
  				if((value.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-ban")))){
  					banUser(player);
  				}
  				
  				
  				// With the defaults a second warning reads "[2/3] [2/7]", showing the count
  				// against the kick and the ban threshold.
  				player.sendMessage(plugin.getPrefix() + "You may not get OP! Do not ask or you will get kicked and banned [" + value + "/" + plugin.getConfig().getString("options.warnings-until-kick") + "] [" + value + "/" + plugin.getConfig().getString("options.warnings-until-ban") + "]");
  			}
  			if((words.contains("can") && words.contains("admin") && words.contains("i")) || (words.contains("get") && words.contains("admin") && words.contains("i"))){
  				chat.setCancelled(true);
  				String value = plugin.mark.checkMarkedPlayer(player.getName());
  				plugin.getConfig().set("players." + player.getName(), value);
  				plugin.saveConfig();
  				  				
  				if((value.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-kick")))){
  					kickUser(player);
  				}
  				if((value.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-ban")))){
  					banUser(player);
  				}
  				
  				
  				player.sendMessage(plugin.getPrefix() + "You may not get Admin! Do not ask or you will get banned [" + value + "/" + plugin.getConfig().getString("options.warnings-until-kick") + "] [" + value + "/" + plugin.getConfig().getString("options.warnings-until-ban") + "]");
  			}
  			if((words.contains("can") && words.contains("mod") && words.contains("i")) || (words.contains("get") && words.contains("mod") && words.contains("i"))){
  				chat.setCancelled(true);

  				String value = plugin.mark.checkMarkedPlayer(player.getName());
  				plugin.getConfig().set("players." + player.getName(), value);
  				plugin.saveConfig();

  				
  				if((value.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-kick")))){
  					kickUser(player);
  				}
  				if((value.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-ban")))){
  					banUser(player);
  				}
  				
  				player.sendMessage(plugin.getPrefix() + "You may not get Mod! Do not ask or you will get banned [" + value + "/" + plugin.getConfig().getString("options.warnings-until-kick") + "] [" + value + "/" + plugin.getConfig().getString("options.warnings-until-ban") + "]");
  			}
  		}
    }

    /**
     * Disconnects the player only; the warning count is kept.
     */
    public void kickUser(Player player){
    	player.kickPlayer(plugin.getPrefix() +  "You have had too many warnings!");
    }
    /**
     * Called when the count reaches the ban threshold; in both branches the count is reset to "0"
     * so warnings start over.
     */
    public void banUser(Player player){
    	if(plugin.getConfig().getBoolean("options.tempban")){
    		//add player to tempban list
        	player.kickPlayer(plugin.getPrefix() +  "TempBanned: You have had too many warnings! \n Banned for: " + plugin.getConfig().getInt("options.tempban-time-in-seconds") + " seconds");
        	
        	// The int seconds value is multiplied by a long literal, so the product is computed as
        	// a long; 3600 seconds gives an end time 3,600,000 ms from now.
        	long unbanTime = System.currentTimeMillis() + plugin.getConfig().getInt("options.tempban-time-in-seconds") * 1000L;
        	String unbanStr = String.valueOf(unbanTime);
        	Bukkit.getLogger().info(unbanStr);
        	
        	// Stored as a string of epoch milliseconds, which JoinChecker reads with
        	// Long.parseLong on the next join.
        	plugin.getConfig().set("tempban-players." + player.getName(), unbanStr);
        	plugin.getConfig().set("players." + player.getName(), "0");


     		plugin.saveConfig();

    		
    	}
    	else{
			
			player.kickPlayer(plugin.getPrefix() + "Banned: You have had too many warnings!");
	    	// This branch has no end time; the player stays banned until unbanned elsewhere.
	    	player.setBanned(true);
			plugin.getConfig().set("players." + player.getName(), "0");
			plugin.saveConfig();
    	}
    }
}
