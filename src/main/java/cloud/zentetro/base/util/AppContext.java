/*
 * Static slots filled by callers: init must run before getContext or get, which return the same
 * value and give null until then.
 */
package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the application context, and the activity in front, for code that has no context of its own.
 */
public class AppContext {

    private static Context context;
    private static WeakReference<Activity> currentActivity;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static void setCurrentActivity(Activity activity) {
        // A weak reference lets a finished activity be collected; getCurrentActivity then returns
        // null instead of keeping it alive.
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
