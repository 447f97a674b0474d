/* Stand-in for the Bukkit API of a Minecraft server: only what RobotStaff and the stand-in server call. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file read into dotted paths ("players.Alice"), with defaults for paths that hold no value. */
public class FileConfiguration {
    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    /**
     * This constructor reads the file itself, unlike Bukkit's FileConfiguration, which has no File
     * constructor and is filled by load or YamlConfiguration.loadConfiguration.
     */
    public FileConfiguration(File file) {
        this.file = file;
        try {
            if (file.exists()) {
                read("", new Yaml().load(Files.readString(file.toPath())));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void read(String path, Object node) {
        if (node instanceof Map<?, ?> map) {
            map.forEach((key, value) -> read(path.isEmpty() ? "" + key : path + "." + key, value));
        } else if (node != null) {
            values.put(path, node);
        }
    }

    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() {
        return new Options();
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    private Object get(String path) {
        return values.getOrDefault(path, defaults.get(path));
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean bool && bool;
    }

    /** Writes the values, and with copyDefaults(true) the defaults of paths that hold none, as nested YAML. */
    @SuppressWarnings("unchecked")
    public void save() {
        Map<String, Object> saved = new LinkedHashMap<>(values);
        if (copyDefaults) {
            defaults.forEach(saved::putIfAbsent);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        saved.forEach((path, value) -> {
            Map<String, Object> node = root;
            String[] keys = path.split("\\.");
            for (int i = 0; i < keys.length - 1; i++) {
                node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
            }
            node.put(keys[keys.length - 1], value);
        });
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), new Yaml(options).dump(root));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
