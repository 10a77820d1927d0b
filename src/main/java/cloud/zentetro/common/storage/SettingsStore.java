package cloud.zentetro.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store, kept in one SharedPreferences file.
 */
public class SettingsStore {

    private static final String FILE_NAME = "common_settings";

    private static final String LAST_SHOW_TIME_PREFIX = "key_last_show_time_";

    private static SettingsStore instance;

    private final SharedPreferences prefs;

    private SettingsStore(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Records when an ad of the given platform type was last shown.
     */
    public void setLastShowTime(String platformType, long time) {
        putLong(LAST_SHOW_TIME_PREFIX + platformType, time);
    }
}
