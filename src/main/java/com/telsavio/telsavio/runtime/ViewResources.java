/*
 * Holds six resource ids for a branded view: a logo, a title string and its color, two background
 * drawables and a countdown color. setResources replaces all six at once, and the getters return
 * whatever was last stored.
 */
package com.telsavio.telsavio.runtime;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Static resource ids, each -1 until setResources is called.
 */
public class ViewResources {
    /**
     * Same value as NO_RES in the other resource holders, but a separate constant.
     */
    public static final int NO_RES = -1;

    /**
     * The logo image; -1 means unset, as for the others.
     */
    private static int logoRes = NO_RES;
    @StringRes
    private static int titleRes = NO_RES;
    @ColorRes
    private static int titleColor = NO_RES;
    @DrawableRes
    private static int bottomBgRes = NO_RES;
    @DrawableRes
    private static int skipBgRes = NO_RES;
    @ColorRes
    private static int countDownColor = NO_RES;

    /**
     * Each argument is stored as given with no check, so passing NO_RES for one slot puts it back
     * in the unset state.
     */
    public static void setResources(int logoRes,
                                    @StringRes int titleRes,
                                    @ColorRes int titleColor,
                                    @DrawableRes int bottomBgRes,
                                    @DrawableRes int skipBgRes,
                                    @ColorRes int countDownColor) {
        ViewResources.logoRes = logoRes;
        ViewResources.titleRes = titleRes;
        ViewResources.titleColor = titleColor;
        ViewResources.bottomBgRes = bottomBgRes;
        ViewResources.skipBgRes = skipBgRes;
        ViewResources.countDownColor = countDownColor;
    }

    public static int getLogoRes() {
        return logoRes;
    }

    @StringRes
    public static int getTitleRes() {
        return titleRes;
    }

    @ColorRes
    public static int getTitleColor() {
        return titleColor;
    }

    @DrawableRes
    public static int getBottomBgRes() {
        return bottomBgRes;
    }

    @DrawableRes
    public static int getSkipBgRes() {
        return skipBgRes;
    }

    @ColorRes
    public static int getCountDownColor() {
        return countDownColor;
    }
}
