package me.Noah.RobotStaff;

public class MarkPlayer {
    public final RobotStaff plugin;

    public MarkPlayer(RobotStaff instance)
    {
      this.plugin = instance;
    }
    
    //Check the number the player has been caught and add 1 to it
    public String checkMarkedPlayer(String player){
    	    	
    	
    	if(plugin.getConfig().getString("players." + player) == null){
    		return "0";
    	}
    	else{
    		String value = plugin.getConfig().getString("players." + player);
    		    		
    		return String.valueOf(Integer.parseInt(value) + 1);
    	}
    	
    	
    }
}
