// Stand-in for Bukkit's FileConfiguration: top-level keys of a YAML file read with SnakeYAML, over
// the defaults that the plug-in ships.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Only top-level keys match, so a dotted path like a.b never reaches a nested section, unlike
 * Bukkit.
 */
public class FileConfiguration {
    private final Map<String, Object> values = new HashMap<String, Object>();

    public FileConfiguration(InputStream defaults, File file) {
        read(defaults);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                read(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private void read(InputStream in) {
        Map<String, Object> yaml = new Yaml().load(in);
        if (yaml != null) values.putAll(yaml);
    }

    public int getInt(String path) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }
}
