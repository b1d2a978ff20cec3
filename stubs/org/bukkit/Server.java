// Stand-in for the Bukkit API and a Minecraft server: loads the plug-in; its console plays the player.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final World world = new World();
    public final Player player = new Player("Steve");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public static void log(String line) { System.out.println(line); }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public JavaPlugin load() throws Exception {
	Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	String name = (String) description.get("name");
	JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
	plugin.init(this, new File("plugins", name));
	((Map<?, ?>) description.get("commands")).keySet().forEach(command -> commands.put((String) command, new PluginCommand()));
	plugin.onEnable();
	log("Enabled " + name);
	return plugin;
    }

    public void dispatchCommand(CommandSender sender, String line) {
	String[] words = line.split(" +");
	// An unknown command throws NullPointerException here, whereas Bukkit's dispatchCommand
	// returns false.
	commands.get(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private Zombie zombie(String number) {
	return Objects.requireNonNull(world.zombies.get(Integer.valueOf(number)), "No zombie " + number);
    }

    private void console(String line) {
	line = line.trim();
	String[] words = line.split(" +");
	String last = words[words.length - 1];
	switch (words[0]) {
	    case "op" -> player.setOp(true);
	    case "perm" -> player.permissions.add(last);
	    case "hold" -> player.setItemInHand(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(last)));
	    case "spawn" -> world.spawn(new Location(0, 64, 0), Zombie.class);
	    case "hit" -> pluginManager.callEvent(new EntityDamageByEntityEvent(player, zombie(last)));
	    case "target" -> {
		EntityTargetEvent event = new EntityTargetEvent(zombie(last), player, EntityTargetEvent.TargetReason.CLOSEST_PLAYER);
		pluginManager.callEvent(event);
		log("zombie " + last + (event.isCancelled() ? " target cancelled" : " targets " + player));
	    }
	    case "tick" -> scheduler.tick(Integer.parseInt(last));
	    default -> {
		String command = line.replaceFirst("^/", "");
		CommandSender sender = line.startsWith("/") ? player : message -> log("To the console: " + message);
		if (commands.containsKey(command.split(" ")[0])) {
		    dispatchCommand(sender, command);
		} else {
		    log("Lines: op, perm, hold, spawn, hit, target, tick, /ftz, ftz (see README.md)");
		}
	    }
	}
    }

    public static void main(String[] args) throws Exception {
	Server server = new Server();
	server.load();
	Scanner in = new Scanner(System.in);
	while (in.hasNextLine()) {
	    try {
		server.console(in.nextLine());
	    } catch (RuntimeException e) {
		log("Error: " + e + (e.getCause() == null ? "" : ", caused by " + e.getCause()));
	    }
	}
    }
}
