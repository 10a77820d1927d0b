/*
 * Starts an activity from any context and reports success instead of throwing.
 */
package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    // false when nothing handles the intent
    public static boolean startIfResolvable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // Starting from a non-activity context needs a new task; the flag is added to the
            // caller's own intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
