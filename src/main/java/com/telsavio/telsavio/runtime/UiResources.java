package com.telsavio.telsavio.runtime;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;

/**
 * Process-wide holder for resource ids set by the host app. Nothing is synchronized, so set the
 * values before readers use them.
 */
public class UiResources {
    /**
     * -1 marks a value that has not been set. Each getter returns it until its setter runs, so
     * check for it before passing a value to a resource lookup.
     */
    public static final int NO_RES = -1;
    @LayoutRes
    private static int layoutPrimary = NO_RES;
    @LayoutRes
    private static int layoutSecondary = NO_RES;
    @DrawableRes
    private static int drawablePrimary = NO_RES;
    @LayoutRes
    private static int layoutExtra = NO_RES;
    @DrawableRes
    private static int drawableIcon = NO_RES;
    @DrawableRes
    private static int drawableBackground = NO_RES;
    @ColorRes
    private static int colorPrimary = NO_RES;
    @ColorRes
    private static int colorSecondary = NO_RES;
    @ColorRes
    private static int colorAccent = NO_RES;
    @ColorRes
    private static int colorText = NO_RES;
    @ColorRes
    private static int colorHint = NO_RES;
    @ColorRes
    private static int colorBorder = NO_RES;
    @DrawableRes
    private static int drawableExtra = NO_RES;

    /**
     * Both layouts are replaced together. Pass NO_RES to clear one.
     */
    public static void setLayouts(@LayoutRes int layoutPrimary, @LayoutRes int layoutSecondary) {
        UiResources.layoutPrimary = layoutPrimary;
        UiResources.layoutSecondary = layoutSecondary;
    }

    @LayoutRes
    public static int getLayoutPrimary() {
        return layoutPrimary;
    }

    @LayoutRes
    public static int getLayoutSecondary() {
        return layoutSecondary;
    }

    public static void setDrawablePrimary(@DrawableRes int drawablePrimary) {
        UiResources.drawablePrimary = drawablePrimary;
    }

    @DrawableRes
    public static int getDrawablePrimary() {
        return drawablePrimary;
    }

    public static void setLayoutExtra(@LayoutRes int layoutExtra) {
        UiResources.layoutExtra = layoutExtra;
    }

    public static int getLayoutExtra() {
        return layoutExtra;
    }

    /**
     * All nine values are replaced at once. Several parameters share the same type and annotation,
     * so swapping two of the same kind compiles without warning. Keep the argument order matching
     * the parameter list.
     */
    public static void setResources(@DrawableRes int drawableIcon,
                                    @DrawableRes int drawableBackground,
                                    @ColorRes int colorPrimary,
                                    @ColorRes int colorSecondary,
                                    @ColorRes int colorAccent,
                                    @ColorRes int colorText,
                                    @ColorRes int colorHint,
                                    @ColorRes int colorBorder,
                                    @DrawableRes int drawableExtra) {
        UiResources.drawableIcon = drawableIcon;
        UiResources.drawableBackground = drawableBackground;
        UiResources.colorPrimary = colorPrimary;
        UiResources.colorSecondary = colorSecondary;
        UiResources.colorAccent = colorAccent;
        UiResources.colorText = colorText;
        UiResources.colorHint = colorHint;
        UiResources.colorBorder = colorBorder;
        UiResources.drawableExtra = drawableExtra;
    }

    @DrawableRes
    public static int getDrawableIcon() {
        return drawableIcon;
    }

    @DrawableRes
    public static int getDrawableBackground() {
        return drawableBackground;
    }

    @ColorRes
    public static int getColorPrimary() {
        return colorPrimary;
    }

    @ColorRes
    public static int getColorSecondary() {
        return colorSecondary;
    }

    @ColorRes
    public static int getColorAccent() {
        return colorAccent;
    }

    @ColorRes
    public static int getColorText() {
        return colorText;
    }

    @ColorRes
    public static int getColorHint() {
        return colorHint;
    }

    @ColorRes
    public static int getColorBorder() {
        return colorBorder;
    }

    @DrawableRes
    public static int getDrawableExtra() {
        return drawableExtra;
    }
}
