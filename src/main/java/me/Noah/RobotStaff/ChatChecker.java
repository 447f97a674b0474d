package me.Noah.RobotStaff;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatChecker
  implements Listener {
    
	public final RobotStaff plugin;

    public ChatChecker(RobotStaff instance)
    {
      this.plugin = instance;
    }
    
    /**
     * HIGHEST runs after the lower priorities, so this cancel decision overrides what earlier
     * listeners set.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
  	public void onSpeak(PlayerChatEvent chat) {
  		
    	
    	Player player = chat.getPlayer();
    	String permission = "robotstaff.help";
    	
  		String message = chat.getMessage();
  		  		
  		//Check if they have permission to talk to robot staff
  		if(player.hasPermission(permission)){
  			// These are case-sensitive substring checks, so "i" or "op" inside other words also
  			// match. The three blocks are not chained with else, so a message matching two of them
  			// adds two warnings.
  			if((message.contains("can") && message.contains("op") && message.contains("i")) || (message.contains("get") && message.contains("op") && message.contains("i"))){
  				chat.setCancelled(true);
  				// Returns the stored count plus one, e.g. "2" becomes "3". The new value stays in
  				// memory until something calls saveConfig.
  				String value = plugin.mark.checkMarkedPlayer(player.getName());
  				plugin.getConfig().set("players." + player.getName(), value);

  				// The comparison is by string, so action fires only when the count equals the
  				// threshold exactly. With the defaults, the 3rd warning kicks, the 7th bans, and
  				// counts in between do nothing extra.
  				if((value.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-kick")))){
  					kickUser(player);
  				}
  				if((value.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-ban")))){
  					banUser(player);
  				}
  				
  				
  				player.sendMessage(plugin.getPrefix() + "You may not get OP! Do not ask or you will get kicked and banned [" + value + "/" + plugin.getConfig().getString("options.warnings-until-kick") + "] [" + value + "/" + plugin.getConfig().getString("options.warnings-until-ban") + "]");
  			}
  			if((message.contains("can") && message.contains("admin") && message.contains("i")) || (message.contains("get") && message.contains("admin") && message.contains("i"))){
  				chat.setCancelled(true);
  				String value = plugin.mark.checkMarkedPlayer(player.getName());
  				plugin.getConfig().set("players." + player.getName(), value);
  				  				
  				if((value.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-kick")))){
  					kickUser(player);
  				}
  				if((value.equalsIgnoreCase(plugin.getConfig().getString("options.warnings-until-ban")))){
  					banUser(player);
  				}
  				
  				
  				player.sendMessage(plugin.getPrefix() + "You may not get Admin! Do not ask or you will get banned [" + value + "/" + plugin.getConfig().getString("options.warnings-until-kick") + "] [" + value + "/" + plugin.getConfig().getString("options.warnings-until-ban") + "]");
  			}
  			if((message.contains("can") && message.contains("mod") && message.contains("i")) || (message.contains("get") && message.contains("mod") && message.contains("i"))){
  				chat.setCancelled(true);

  				String value = plugin.mark.checkMarkedPlayer(player.getName());
  				plugin.getConfig().set("players." + player.getName(), value);

  				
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

    public void kickUser(Player player){
    	player.kickPlayer(plugin.getPrefix() +  "You have had too many warnings!");
    }
    /**
     * A tempban only records the unban time here. JoinChecker enforces it on later joins.
     */
    public void banUser(Player player){
    	if(plugin.getConfig().getBoolean("options.tempban")){
    		//add player to tempban list
        	player.kickPlayer(plugin.getPrefix() +  "TempBanned: You have had too many warnings! \n Banned for: " + plugin.getConfig().getInt("options.tempban-time-in-seconds") + " seconds");
        	
        	// The unban time is in epoch milliseconds. 1000L makes the product a long, e.g. 3600
        	// seconds gives now + 3,600,000 ms.
        	long unbanTime = System.currentTimeMillis() + plugin.getConfig().getInt("options.tempban-time-in-seconds") * 1000L;
        	String unbanStr = String.valueOf(unbanTime);
        	Bukkit.getLogger().info(unbanStr);
        	
        	plugin.getConfig().set("tempban-players." + player.getName(), unbanStr);
        	// Both branches reset the count to "0", so warnings start over after any ban.
        	plugin.getConfig().set("players." + player.getName(), "0");


     		plugin.saveConfig();

    		
    	}
    	else{
			
			player.kickPlayer(plugin.getPrefix() + "Banned: You have had too many warnings!");
	    	player.setBanned(true);
			plugin.getConfig().set("players." + player.getName(), "0");
			plugin.saveConfig();
    	}
    }
}
