/*
 * Starts activities through guarded calls that never throw to the caller.
 */
package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    public static void startActivity(Context context, Intent intent) {
        IntentUtils.startIfResolvable(context, intent);
    }

    /**
     * Has an activity, so no NEW_TASK flag is added; null arguments or a failed start, such as no
     * handler, do nothing.
     */
    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
