/*
 * Formats a context for log lines as its simple class name followed by its package name in
 * parentheses, and returns the text "null" for a null context instead of throwing.
 */
package cloud.zentetro.common.util;

import android.content.Context;

public class ContextInfo {

    /**
     * Short text naming the context's class and package, for log lines.
     */
    public static String describe(Context context) {
        if (context == null) {
            return "null";
        }
        return context.getClass().getSimpleName() + "(" + context.getPackageName() + ")";
    }
}
