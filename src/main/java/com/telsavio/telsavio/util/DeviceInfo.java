/*
 * Collects device facts: SIM country and network codes, locale, build details and a device id. The
 * string lookups that take a Context return an empty string rather than null when the context is
 * missing or the system gives nothing. The device id falls back from the Android id to the
 * hardware serial.
 */
package com.telsavio.telsavio.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceInfo {

    public static String getMcc(Context context) {
        if (context == null) {
            return "";
        }
        String networkOperator = getSimOperator(context);
        // Example: a SIM operator "31026" gives MCC "310"; an operator shorter than three
        // characters gives an empty string.
        if (networkOperator != null && networkOperator.length() >= 3) {
            return networkOperator.substring(0, 3);
        }
        return "";
    }

    public static String getMnc(Context context) {
        if (context == null) {
            return "";
        }
        String simOperator = getSimOperator(context);
        // Takes exactly the two characters after the MCC, so "31026" gives "26". Characters past
        // the fifth are not included, and an operator shorter than five gives an empty string.
        if (simOperator != null && simOperator.length() >= 5) {
            return simOperator.substring(3, 5);
        }
        return "";
    }

    public static String getLocale() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return "";
        }
        // Country comes before language, as in "US_en", the reverse of Locale.toString; an empty
        // country gives a string starting with the underscore.
        return locale.getCountry() + "_" + locale.getLanguage();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPlatformName() {
        return "Android";
    }

    public static boolean isRooted(Context context) {
        return false;
    }

    /**
     * A valid Android id is used as it is. Failing that, the serial is used with an "s" prefix,
     * which keeps it apart from a hex-only Android id. If both are missing, the result is empty.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        String serial = getSerial();
        if (!TextUtils.isEmpty(serial)) {
            return "s" + serial;
        }

        return "";
    }

    public static String getDeviceIdSuffix(Context context) {
        if (context == null) {
            return "";
        }
        String deviceId = getDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        // Returns the last character in lower case; for example, an id ending in "F" gives "f".
        return deviceId.substring(deviceId.length() - 1, deviceId.length()).toLowerCase();
    }

    private static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                return "";
            }
            // An id that fails the hex check is treated as absent, so getDeviceId falls back to
            // the serial.
            if (!isValidAndroidId(androidId)) {
                return "";
            }
            return androidId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getSerial() {
        try {
            String serial = Build.SERIAL;
            if (TextUtils.isEmpty(serial)) {
                return "";
            }
            return serial;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static boolean isValidAndroidId(String androidId) {
        if (TextUtils.isEmpty(androidId)) {
            return false;
        }
        // Allows one to 32 hex digits in either case; Pattern.matches needs the whole string to
        // match.
        String reg = "[a-f0-9A-F]{1,32}";
        if (Pattern.matches(reg, androidId)) {
            return true;
        }
        return false;
    }

    private static String getSimOperator(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null) {
            return null;
        }
        // The operator may come back null or empty, for example with no SIM, and the callers'
        // length checks turn that into an empty result.
        return tm.getSimOperator();
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
