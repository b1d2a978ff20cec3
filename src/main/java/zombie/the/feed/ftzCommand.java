/*
 * Handles /ftz, letting an op or a player with ftz.admin change one setting at a time: each option
 * writes its config key, saves the file and calls reloadCfg so the plugin's cached values match.
 * It always returns true, so Bukkit never prints the plugin.yml usage text.
 */
package zombie.the.feed;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ftzCommand implements CommandExecutor
{
    public ftzListener lst;
    public FeedTheZombie plugin;

    public ftzCommand(final FeedTheZombie pl, final ftzListener listener) {
	this.plugin = pl;
	this.lst = listener;
    }

    
    public boolean onCommand(final CommandSender sender, final Command cmd, final String commandLabel, final String[] args) {
	if (sender instanceof Player) {
	    final Player p = (Player)sender;
	    if (!p.hasPermission("ftz.admin") && !p.isOp()) {
		p.sendMessage(ChatColor.RED + "You don't have permission to do that!");
		return true;
	    }
            p.sendMessage("l " + args.length);
	    if (args.length != 2) {
		sender.sendMessage(ChatColor.GRAY + "/ftz <feedstoexplode, eatingtime, foodlevel, effectduration> <Integer>");
		return true;
	    }
	    final String option = args[0];
	    // A non-numeric value makes parseInt throw NumberFormatException before any option is
	    // matched.
	    final int value = Integer.parseInt(args[1]);
		if (option.equals("feedstoexplode")) {
		    FeedTheZombie.Config.set("zombie.FeedsToExplode", value);
		    this.plugin.saveConfig();
		    this.plugin.reloadCfg();
		    p.sendMessage(ChatColor.GRAY + "Done!");
		    return true;
		}
            // eatingtime is read again at each feed, so it takes effect from the next feed on;
            // effectduration is in seconds and reloadCfg turns it into ticks.
            if (option.equals("eatingtime")) {
		    FeedTheZombie.Config.set("zombie.DistractTime", value);
		    this.plugin.saveConfig();
		    this.plugin.reloadCfg();
		    p.sendMessage(ChatColor.GRAY + "Done!");
		    return true;
            }
	    if (option.equals("foodlevel")) {
		    FeedTheZombie.Config.set("food.EffectLevel", value);
		    this.plugin.saveConfig();
		    this.plugin.reloadCfg();
		    p.sendMessage(ChatColor.GRAY + "Done!");
		    return true;
	    }
            if (option.equals("effectduration")) {
		    FeedTheZombie.Config.set("food.EffectDutarion", value);
		    this.plugin.saveConfig();
		    this.plugin.reloadCfg();
		    p.sendMessage(ChatColor.GRAY + "Done!");
		    return true;
	    }
	    // Unknown option names fall through to the usage line.
	    sender.sendMessage(ChatColor.GRAY + "/ftz <feedstoexplode, eatingtime, foodlevel, effectduration> <Integer>");
	    return true;
	}
	else {
	    sender.sendMessage("Send it as a player!");
	    return true;
	}
    }
}
