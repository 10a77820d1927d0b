/*
 * Thin wrappers over android.util.Log: log and debug both write at debug level, e and error at
 * error level, and exception adds the stack trace.
 */
package cloud.zentetro.base.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so Log never receives null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void exception(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
