/*
 * Wraps one private SharedPreferences file with typed getters and setters that take a default for
 * missing keys. Each put opens its own editor and calls apply, so the value is visible in memory
 * at once and written to disk in the background. Several puts in a row are separate commits, not
 * one batch.
 */
package cloud.zentetro.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store, kept in one SharedPreferences file.
 */
public class SettingsStore {

    private static final String FILE_NAME = "common_settings";

    private final SharedPreferences prefs;

    private SettingsStore(Context context) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The store of the given context's application; the framework keeps one SharedPreferences per
     * file, so every instance shares the same values.
     */
    public static SettingsStore getInstance(Context context) {
        // A fresh wrapper is built on each call, so holding one across calls is not required.
        return new SettingsStore(context.getApplicationContext());
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply rather than commit: the caller never waits for the disk write and gets no success
        // result.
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
     * Records when an ad of the given platform type (its placement) was last shown, under the
     * key the ads read back with getLong(placement, 0).
     */
    public void setLastShowTime(String platformType, long time) {
        // The platform type string is the key itself, so it shares the key space with every other
        // value in this file.
        putLong(platformType, time);
    }
}
