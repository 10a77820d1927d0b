/*
 * Holds process-wide branding values: drawable ids for icon, logo and background, a title string
 * id, a color id and two strings. Icon and logo start at -1, the title at 0, and the color and
 * background at the library's own resources. Both strings stay null until configure runs.
 */
package cloud.zentetro.common.init;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import cloud.zentetro.common.R;

/**
 * @package: cloud.zentetro.common.init.
 */
public class ResourceConfig {

    @DrawableRes
    private static int iconRes = -1;

    @StringRes
    private static int titleRes = 0;

    @DrawableRes
    private static int logoRes = -1;

    @ColorRes
    private static int colorRes = R.color.black;

    @DrawableRes
    private static int backgroundRes = R.drawable.smart_flag;

    private static String appName;

    private static String appDescription;

    /**
     * Overwrites all seven values in one call, so changing one means passing the current values of
     * the other six as well.
     */
    public static void configure(@DrawableRes int iconRes,
                                 @StringRes int titleRes,
                                 @DrawableRes int logoRes,
                                 @ColorRes int colorRes,
                                 @DrawableRes int backgroundRes,
                                 String appName,
                                 String appDescription) {
        ResourceConfig.iconRes = iconRes;
        ResourceConfig.titleRes = titleRes;
        ResourceConfig.logoRes = logoRes;
        ResourceConfig.colorRes = colorRes;
        ResourceConfig.backgroundRes = backgroundRes;
        ResourceConfig.appName = appName;
        ResourceConfig.appDescription = appDescription;
    }

    @DrawableRes
    public static int getIconRes() {
        return iconRes;
    }

    @StringRes
    public static int getTitleRes() {
        return titleRes;
    }

    @DrawableRes
    public static int getLogoRes() {
        return logoRes;
    }

    @ColorRes
    public static int getColorRes() {
        return colorRes;
    }

    @DrawableRes
    public static int getBackgroundRes() {
        return backgroundRes;
    }

    /**
     * Returns the string stored through configure's appName argument.
     */
    public static String getFeedbackEmail() {
        return appName;
    }

    public static String getAppDescription() {
        return appDescription;
    }
}
