/*
 * Two helpers: one starts an activity and reports failure as false, the other checks the locale's
 * text direction.
 */
package cloud.zentetro.common.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.text.TextUtilsCompat;
import android.view.View;

import java.util.Locale;

public class LayoutUtils {

    /**
     * Any exception from startActivity, such as no activity matching the intent, yields false
     * instead of propagating.
     */
    private static boolean tryStartActivity(Context context, Intent intent) {

        boolean result = true;

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    //Are we on a RTL locale?
    public static boolean isRtlLayout() {
        // Looks only at the default locale, not at the layout direction of a view or
        // configuration.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
