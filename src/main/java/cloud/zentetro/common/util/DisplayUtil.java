/*
 * Converts dp to whole pixels with the screen density, rounding to nearest: 10 dp at density 2.75
 * is 27.5, which becomes 28.
 */
package cloud.zentetro.common.util;

import android.content.Context;

public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
