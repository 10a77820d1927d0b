/*
 * Holds three process-wide resource ids for background, icon and text, which start as the
 * library's own R values until configure replaces them.
 */
package cloud.zentetro.common.init;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import cloud.zentetro.common.R;

public class ColorConfig {

    @ColorRes
    private static int backgroundRes = R.color.gray;

    @DrawableRes
    private static int iconRes = R.color.white;

    @ColorRes
    private static int textRes = R.color.black;

    /**
     * All three ids are overwritten in one call, so a caller changing just one must pass the
     * current values of the other two, for example from the getters.
     */
    public static void configure(@ColorRes int backgroundRes,
                                 @DrawableRes int iconRes,
                                 @ColorRes int textRes) {
        ColorConfig.backgroundRes = backgroundRes;
        ColorConfig.iconRes = iconRes;
        ColorConfig.textRes = textRes;
    }

    @ColorRes
    public static int getBackgroundRes() {
        return backgroundRes;
    }

    @DrawableRes
    public static int getIconRes() {
        return iconRes;
    }

    @ColorRes
    public static int getTextRes() {
        return textRes;
    }
}
