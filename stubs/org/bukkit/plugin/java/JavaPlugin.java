// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private final FileConfiguration config = new FileConfiguration();
    private Server server;
    private File configFile;

    public final void init(Server server, File dataFolder) throws IOException {
	this.server = server;
	configFile = new File(dataFolder, "config.yml");
	if (configFile.exists()) {
	    config.load(configFile);
	}
    }

    public Server getServer() { return server; }

    public PluginCommand getCommand(String name) { return server.commands.get(name); }

    public FileConfiguration getConfig() { return config; }

    public void saveConfig() {
	try {
	    config.save(configFile);
	} catch (IOException e) {
	    // Bukkit logs a failed save instead, while here it throws UncheckedIOException.
	    throw new UncheckedIOException(e);
	}
    }

    public void onEnable() {
    }
}
