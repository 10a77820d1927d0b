/*
 * Holds process-wide dialog settings: a service name, resource ids for a title and three buttons,
 * a color id and an enabled flag. Ids start at NO_VALUE until configure sets them. GdprHelper
 * reads the service name as its publisher id and reads the flag to switch on test-device mode.
 */
package cloud.zentetro.common.init;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class DialogConfig {

    /**
     * Sentinel held by every id field until a value is stored in it.
     */
    public static final int NO_VALUE = -1;

    @StringRes
    private static int titleRes = NO_VALUE;

    @DrawableRes
    private static int positiveRes = NO_VALUE;

    @DrawableRes
    private static int negativeRes = NO_VALUE;

    @DrawableRes
    private static int neutralRes = NO_VALUE;

    @ColorRes
    private static int colorRes = NO_VALUE;

    private static String serviceName;

    /**
     * Starts false; only setEnabled changes it, and configure leaves it alone.
     */
    private static boolean enabled;

    /**
     * Replaces the service name and all four ids together; the color id and the enabled flag keep
     * their values.
     */
    public static void configure(String service,
                                 @StringRes int titleRes,
                                 @DrawableRes int positiveRes,
                                 @DrawableRes int negativeRes,
                                 @DrawableRes int neutralRes) {
        serviceName = service;
        DialogConfig.titleRes = titleRes;
        DialogConfig.positiveRes = positiveRes;
        DialogConfig.negativeRes = negativeRes;
        DialogConfig.neutralRes = neutralRes;
    }

    public static void setEnabled(boolean enabled) {
        DialogConfig.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getTitleRes() {
        return titleRes;
    }

    public static int getPositiveRes() {
        return positiveRes;
    }

    public static int getNegativeRes() {
        return negativeRes;
    }

    public static String getServiceName() {
        return serviceName;
    }

    public static int getNeutralRes() {
        return neutralRes;
    }

    public static int getColorRes() {
        return colorRes;
    }
}
