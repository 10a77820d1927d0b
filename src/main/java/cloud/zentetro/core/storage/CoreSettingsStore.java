package cloud.zentetro.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The core's own key-value store, kept in its own SharedPreferences file.
 */
public class CoreSettingsStore {

    private static final String NAME = "core_settings";

    private static CoreSettingsStore instance = null;

    private final SharedPreferences prefs;

    private CoreSettingsStore(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CoreSettingsStore getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new CoreSettingsStore(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String val) {
        prefs.edit().putString(key, val).apply();
    }
}
