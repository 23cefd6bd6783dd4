// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.Map;

public record FileConfiguration(Map<String, Object> values) {
    public int getInt(String path, int def) { return values.get(path) instanceof Number n ? n.intValue() : def; }
    public boolean getBoolean(String path, boolean def) { return values.get(path) instanceof Boolean b ? b : def; }
    /**
     * A value that is not a string gives def here, whereas Bukkit returns its toString.
     */
    public String getString(String path, String def) { return values.get(path) instanceof String s ? s : def; }
}
