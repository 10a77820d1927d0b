/*
 * Produces a device identifier by trying sources in order: the secure Android ID, then the build
 * serial, then a random hex id kept in SettingsStore, and finally DEFAULT_ID. Each candidate
 * passes through normalize, and the first non-empty result is returned. The generated id is
 * created once and read back from storage on later calls.
 */
package cloud.zentetro.core.identity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cloud.zentetro.common.storage.SettingsStore;

import java.util.Random;
import java.util.regex.Pattern;

public class DeviceIdProvider {

    /**
     * Returned when the context is null or when no source yields a non-empty normalized id.
     */
    private static final String DEFAULT_ID = "0000000000000000";

    public static String getDeviceId(Context context) {
        if (context == null) {
            return DEFAULT_ID;
        }
        String androidId = normalize(getAndroidId(context));
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String serial = normalize(getSerial());
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        }
        // The generated value goes through normalize here as well, so a freshly generated id gets
        // the same check as a stored one.
        String uid = normalize(getGeneratedId(context));
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }
        return DEFAULT_ID;
    }

    private static String getAndroidId(Context context) {
        if (context == null) {
            return null;
        }
        // Any exception from the settings lookup becomes null, so getDeviceId moves on to the
        // serial.
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getSerial() {
        try {
            return Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getGeneratedId(Context context) {
        if (context == null) {
            return null;
        }
        SettingsStore store = SettingsStore.getInstance(context);
        if (store == null) {
            return null;
        }
        // The stored value is normalized before use. If that gives an empty result, a new id is
        // generated and overwrites the stored key.
        String uid = store.getString("key_core_service_uid_by_generate", null);
        uid = normalize(uid);
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }
        uid = "";
        // Each of the 16 steps appends the lowercase hex form of a value from 0 to 15, so 10
        // becomes "a". The result is 16 hex digits.
        for (int i = 0; i < 16; i++) {
            Random rd = new Random();
            String s = Integer.toHexString(rd.nextInt(16));
            uid = uid + s;
        }
        // Storing the id makes later calls return it instead of drawing new random digits.
        store.putString("key_core_service_uid_by_generate", uid);
        return uid;
    }

    // Lower-cases the id, left-pads short ids with zeros to 16 characters and cuts long ones
    private static String normalize(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        String origin = deviceId.toLowerCase();
        String regex = "";
        boolean isMatch = Pattern.matches(regex, origin);
        if (!isMatch) {
            return null;
        }
        // For example, a 12-character id gets four leading zeros, and a 20-character id keeps only
        // its first 16 characters.
        int len = origin.length();
        if (len < 16) {
            for (int i = 0; i < 16 - len; i++) {
                origin = "0" + origin;
            }
        } else if (len > 16) {
            origin = origin.substring(0, 16);
        }
        return origin;
    }
}
