/*
 * Every call fetches SettingsStore for the saved application context and delegates to it, so these
 * values share one file with direct SettingsStore users. Until init runs, getters return null, 0
 * and false, and puts are dropped without any error.
 */
package cloud.zentetro.common.prefs;

import android.content.Context;

import cloud.zentetro.common.storage.SettingsStore;

/**
 * Static face of the app's key/value store (the same store SettingsStore holds). init runs once
 * in CommonApplication.onCreate; reads before it give the defaults.
 */
public class Preferences {

    private static Context appContext;

    public static void init(Context context) {
        // Keeping only the application context means a passed activity is never held by this
        // static field.
        appContext = context.getApplicationContext();
    }

    public static String getString(String key) {
        return appContext == null ? null : SettingsStore.getInstance(appContext).getString(key, null);
    }

    public static void putString(String key, String value) {
        if (appContext != null) {
            SettingsStore.getInstance(appContext).putString(key, value);
        }
    }

    public static long getLong(String key) {
        return appContext == null ? 0L : SettingsStore.getInstance(appContext).getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        if (appContext != null) {
            SettingsStore.getInstance(appContext).putLong(key, value);
        }
    }

    public static boolean getBoolean(String key) {
        // The && short-circuits, so before init this returns false without touching the store.
        return appContext != null && SettingsStore.getInstance(appContext).getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        if (appContext != null) {
            SettingsStore.getInstance(appContext).putBoolean(key, value);
        }
    }
}
