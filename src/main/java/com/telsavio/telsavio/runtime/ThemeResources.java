package com.telsavio.telsavio.runtime;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

/**
 * Process-wide theming resource ids, each NO_RES (-1) until setResources runs.
 */
public class ThemeResources {
    public static final int NO_RES = -1;

    @DrawableRes
    private static int drawableStart = NO_RES;
    @DrawableRes
    private static int drawableEnd = NO_RES;

    @ColorRes
    private static int colorStart = NO_RES;
    @ColorRes
    private static int colorEnd = NO_RES;
    @ColorRes
    private static int colorMiddle = NO_RES;
    @ColorRes
    private static int colorTop = NO_RES;
    @ColorRes
    private static int colorBottom = NO_RES;
    @ColorRes
    private static int colorIcon = NO_RES;

    /**
     * Replaces all eight values together. The six color ids share one type and annotation, so an
     * argument in the wrong position is not caught at compile time. No value can be set alone.
     */
    public static void setResources(@DrawableRes int drawableStart,
                                    @DrawableRes int drawableEnd,
                                    @ColorRes int colorStart,
                                    @ColorRes int colorEnd,
                                    @ColorRes int colorMiddle,
                                    @ColorRes int colorTop,
                                    @ColorRes int colorBottom,
                                    @ColorRes int colorIcon) {
        ThemeResources.drawableStart = drawableStart;
        ThemeResources.drawableEnd = drawableEnd;
        ThemeResources.colorStart = colorStart;
        ThemeResources.colorEnd = colorEnd;
        ThemeResources.colorMiddle = colorMiddle;
        ThemeResources.colorTop = colorTop;
        ThemeResources.colorBottom = colorBottom;
        ThemeResources.colorIcon = colorIcon;
    }

    @DrawableRes
    public static int getDrawableStart() {
        return drawableStart;
    }

    @DrawableRes
    public static int getDrawableEnd() {
        return drawableEnd;
    }

    @ColorRes
    public static int getColorStart() {
        return colorStart;
    }

    @ColorRes
    public static int getColorEnd() {
        return colorEnd;
    }

    @ColorRes
    public static int getColorMiddle() {
        return colorMiddle;
    }

    @ColorRes
    public static int getColorTop() {
        return colorTop;
    }

    @ColorRes
    public static int getColorBottom() {
        return colorBottom;
    }

    @ColorRes
    public static int getColorIcon() {
        return colorIcon;
    }
}
