/*
 * Keeps a primary and a secondary color resource id for the process, starting as the library's
 * black and white.
 */
package cloud.zentetro.common.init;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import cloud.zentetro.common.R;

public class StyleColors {

    @ColorRes
    private static int primaryRes = R.color.black;

    @ColorRes
    private static int secondaryRes = R.color.white;

    /**
     * Replaces both ids at once; no method here changes only one of them.
     */
    public static void setColors(@DrawableRes int primaryRes,
                                 @DrawableRes int secondaryRes) {
        StyleColors.primaryRes = primaryRes;
        StyleColors.secondaryRes = secondaryRes;
    }

    @ColorRes
    public static int getPrimaryRes() {
        return primaryRes;
    }

    @ColorRes
    public static int getSecondaryRes() {
        return secondaryRes;
    }
}
