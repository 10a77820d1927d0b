/*
 * Reads the fast open switch from Preferences, so anything that changes it must write under
 * KEY_FAST_OPEN.
 */
package cloud.zentetro.core.control;

import cloud.zentetro.common.prefs.Preferences;

/**
 * Settings of the socks process. TCP fast open is off by default.
 */
public class CoreSettings {

    public static final String KEY_FAST_OPEN = "key_core_fast_open_enabled";

    public static boolean isFastOpenEnabled() {
        return Preferences.getBoolean(KEY_FAST_OPEN);
    }
}
