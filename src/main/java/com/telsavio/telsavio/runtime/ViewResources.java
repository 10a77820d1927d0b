package com.telsavio.telsavio.runtime;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Static resource ids plus a size value, each -1 until setResources is called.
 */
public class ViewResources {
    public static final int NO_RES = -1;

    /**
     * This is not a resource id. -1 here only means unset, by the same convention.
     */
    private static int sizeValue = -1;
    @StringRes
    private static int titleRes = NO_RES;
    @ColorRes
    private static int titleColor = NO_RES;
    @DrawableRes
    private static int iconRes = NO_RES;
    @DrawableRes
    private static int bgRes = NO_RES;
    @ColorRes
    private static int bgColor = NO_RES;

    /**
     * Overwrites all six values; a single value cannot be set alone.
     */
    public static void setResources(int sizeValue,
                                    @StringRes int titleRes,
                                    @ColorRes int titleColor,
                                    @DrawableRes int iconRes,
                                    @DrawableRes int bgRes,
                                    @ColorRes int bgColor) {
        ViewResources.sizeValue = sizeValue;
        ViewResources.titleRes = titleRes;
        ViewResources.titleColor = titleColor;
        ViewResources.iconRes = iconRes;
        ViewResources.bgRes = bgRes;
        ViewResources.bgColor = bgColor;
    }

    public static int getSizeValue() {
        return sizeValue;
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
    public static int getIconRes() {
        return iconRes;
    }

    @DrawableRes
    public static int getBgRes() {
        return bgRes;
    }

    @ColorRes
    public static int getBgColor() {
        return bgColor;
    }
}
