/*
 * Writes debug and verbose lines to Logcat only when debugEnabled is set and both tag and message
 * are non-empty; otherwise each call does nothing.
 */
package com.telsavio.telsavio.util;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {

    public static boolean debugEnabled;

    public static void logDebug(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }

        if (!debugEnabled) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }

        if (!debugEnabled) {
            return;
        }
        Log.v(tag, msg);
    }
}
