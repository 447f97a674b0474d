package me.Noah.RobotStaff;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinChecker
  implements Listener {
    public final RobotStaff plugin;

    public JoinChecker(RobotStaff instance)
    {
      this.plugin = instance;
    }
    
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(PlayerJoinEvent e){
    	
    	Player player = e.getPlayer();
    	
    	//Check if player is already added, if not, add them
    	if(plugin.getConfig().getString("players." + player.getName()) == null){
 			plugin.getConfig().addDefault("players." + player.getName(), "0");
 			plugin.getConfig().options().copyDefaults(true);
			plugin.saveConfig(); 
    	}
    	
    	//NEXT 2 IF STATEMENTS ARE CHECKING IF THE PLAYER IS TEMPBANNED, IF SO IF THE TEMP BANTIME HAS PASSED
    	//Check if the player has been added to tempban list, if not, add them to the config
    	if(plugin.getConfig().getString("tempban-players." + player.getName()) == null){
 			plugin.getConfig().addDefault("tempban-players." + player.getName(), "0");
 			plugin.getConfig().options().copyDefaults(true);
			plugin.saveConfig(); 
    	}
    	//If the player is in the config
    	if(plugin.getConfig().getString("tempban-players." + player.getName()) != null){
    		//Gets their ban time in config
  		  	long unbanTime = Long.parseLong(plugin.getConfig().getString("tempban-players." + player.getName()));

  		  	//Check if the current time has reached the stored unban time
  		  	if(System.currentTimeMillis() >= unbanTime){
  		  		// Removing the entry is not saved here. It reaches disk with the next saveConfig.
  		  		plugin.getConfig().set("tempban-players." + player.getName(), null);
  		  	}
  		  	else{
  		  		player.kickPlayer(plugin.getPrefix() + "It has not been long enough!");
  		  	}
    	}
    	
    	
    }
}
