// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    public Object get(String path) {
	Object value = root;
	for (String key : path.split("\\.")) {
	    value = value instanceof Map<?, ?> section ? section.get(key) : null;
	}
	return value;
    }

    public boolean contains(String path) { return get(path) != null; }

    public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
	String[] keys = path.split("\\.");
	Map<String, Object> section = root;
	for (int i = 0; i < keys.length - 1; i++) {
	    section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
	}
	// A null value is stored under its key, whereas Bukkit's set(path, null) removes the key.
	section.put(keys[keys.length - 1], value);
    }

    public void load(File file) throws IOException {
	root = new Yaml().load(Files.readString(file.toPath()));
    }

    public void save(File file) throws IOException {
	DumperOptions options = new DumperOptions();
	options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
	String text = new Yaml(options).dump(root);
	file.getParentFile().mkdirs();
	Files.writeString(file.toPath(), text);
	Server.log("Saved " + file + ":\n" + text.trim());
    }
}
