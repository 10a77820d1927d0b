/*
 * Stores one icon both as a drawable resource id, -1 until set, and as a URL, null until set;
 * configure always replaces the two together.
 */
package cloud.zentetro.common.init;

import android.support.annotation.DrawableRes;

public class IconConfig {

    @DrawableRes
    private static int iconRes = -1;

    private static String iconUrl;

    public static void configure(@DrawableRes int iconRes, String iconUrl) {
        IconConfig.iconRes = iconRes;
        IconConfig.iconUrl = iconUrl;
    }

    @DrawableRes
    public static int getIconRes() {
        return iconRes;
    }

    public static String getIconUrl() {
        return iconUrl;
    }
}
