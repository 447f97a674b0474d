/*
 * Main plugin class that builds the warning counter and both listeners, handing each a reference
 * to itself. onEnable registers the two listeners and then writes the default options to the
 * config file. The /robotstaff and /rs commands show plugin info, a help list or reload the
 * config.
 */
package me.Noah.RobotStaff;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class RobotStaff extends JavaPlugin
{
  /**
   * Built during construction, before onEnable; the listeners reach this counter through their
   * plugin field.
   */
  public MarkPlayer mark = new MarkPlayer(this);
  public ChatChecker chat = new ChatChecker(this);
  public JoinChecker join = new JoinChecker(this);

  public void onEnable()
  {
    Bukkit.getPluginManager().registerEvents(this.chat, this);
    Bukkit.getPluginManager().registerEvents(this.join, this);

    createConfig();
  }

  public void createConfig()
  {
    Bukkit.getLogger().info("Generating Config...");
    createDefaults();
  }

  public void createDefaults()
  {
 	 getConfig().addDefault("options.warnings-until-kick", "3");
 	 getConfig().addDefault("options.warnings-until-ban", "7");
 	 getConfig().addDefault("options.tempban", false);
 	 getConfig().addDefault("options.tempban-time-in-seconds", 3600);
 	 // Sample entries that put the players and tempban-players sections in the file.
 	 getConfig().addDefault("players.testplayer", "2");
 	 getConfig().addDefault("tempban-players.testplayer", "0");

	 // Copies the defaults into the loaded config so saveConfig writes them; keys that already
	 // have values keep them.
	 getConfig().options().copyDefaults(true);
	 saveConfig();
  }
  
  public void onDisable()
  {
  }
    
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
  {
	     	  		    		   		  
	  // Checks the label, which is the name or alias the sender typed.
	  if (label.equalsIgnoreCase("robotstaff") || (label.equalsIgnoreCase("rs")))
	    {								
			//Display Plugin Info if no arguments		
			if(args.length == 0){					
				sender.sendMessage(getPrefix() + "Creator: SampleAuthor");
				sender.sendMessage(getPrefix() + "Version: 3.1");
				sender.sendMessage(getPrefix() + "Type /robotstaff <help> for list of commands");
				sender.sendMessage(getPrefix() + "Type /rs <help> for list of commands");
				return true;

			}
			
			
			//Check for arguments and display from command list
			if(args.length == 1){
				String command = args[0];
				
				if(command.equalsIgnoreCase("help")){
					sender.sendMessage(ChatColor.DARK_PURPLE + "--------- " + ChatColor.GOLD + "[" + ChatColor.DARK_GREEN + ChatColor.BOLD + "RobotStaff" + ChatColor.RESET + ChatColor.GOLD + "]" +  ChatColor.DARK_PURPLE + " ---------");
					sender.sendMessage(getPrefix() + "/rs help - Displays list of commands");
					sender.sendMessage(getPrefix() + "/rs reload - Reloads config file");
					return true;

				}
				if(command.equalsIgnoreCase("reload")){
					// This rereads the file from disk and drops changes set in memory but not yet
					// saved.
					reloadConfig();
					sender.sendMessage(getPrefix() + "Reloaded Config file!");
					return true;
				}

			}
		}
	// Returning false makes Bukkit show the command's usage, e.g. for "/rs foo" or for two or more
	// arguments.
	return false;
	}
  
  /**
   * Shared chat prefix, a gold bracketed bold green plugin name.
   */
  public String getPrefix(){
		 return ChatColor.GOLD + "[" + ChatColor.DARK_GREEN + ChatColor.BOLD + "RobotStaff" + ChatColor.RESET + ChatColor.GOLD + "] ";
  }
}
