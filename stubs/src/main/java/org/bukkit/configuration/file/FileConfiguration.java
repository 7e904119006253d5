package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration: a flat map of keys to values, written as YAML.
 */
public abstract class FileConfiguration {
    /**
     * Keys are whole strings, so a '.' makes no nested section as it does in Bukkit.
     */
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

    /**
     * deep is ignored.
     */
    public Set<String> getKeys(boolean deep) { return map.keySet(); }

    /** The values under path as strings; an empty list when there is no list there. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<String>();
        if (map.get(path) instanceof List) {
            for (Object value : (List<?>) map.get(path)) list.add(String.valueOf(value));
        }
        return list;
    }

    /** Null removes the key. */
    public void set(String path, Object value) {
        if (value == null) map.remove(path); else map.put(path, value);
    }

    public void save(File file) throws IOException {
        try (Writer out = new FileWriter(file)) {
            new Yaml().dump(map, out);
        }
    }
}
