/*
 * Caches two plugin config values as strings in a static map, cleared and rebuilt on every load
 * call.
 */
package net.talsavel.npcapture;

import java.util.HashMap;

public class SettingsRepository {
    public static HashMap<String, String> settings = new HashMap<String, String>();

    public static void load() {
        settings.clear();
        // Stored as text, so callers such as the ShadowCap commands parse it back with
        // Integer.parseInt.
        settings.put("shadowcap_time", NPCapture.getInstance().getConfig().getInt("shadowcap_time") + "");
        if (NPCapture.getInstance().getConfig().getBoolean("plugin_metrics")) settings.put("plugin_metrics", "true");
        else settings.put("plugin_metrics", "false");
    }
}
