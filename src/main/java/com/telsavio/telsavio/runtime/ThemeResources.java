/*
 * Holds eight Android resource ids for styling an ad view, each starting at NO_RES until
 * setResources replaces all of them together. The annotations only guide lint and nothing here
 * checks the values, so passing NO_RES for one slot leaves that slot unset. This storage is
 * separate from UiResources, which has fields with the same names.
 */
package com.telsavio.telsavio.runtime;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

public class ThemeResources {
    /**
     * -1 is never a valid Android resource id, so readers can compare against this value to tell
     * whether an id was ever set.
     */
    public static final int NO_RES = -1;

    @DrawableRes
    private static int adBackground = NO_RES;
    @DrawableRes
    private static int buttonBackground = NO_RES;

    @ColorRes
    private static int buttonTextColor = NO_RES;
    @ColorRes
    private static int advertiserTextColor = NO_RES;
    @ColorRes
    private static int headlineTextColor = NO_RES;
    @ColorRes
    private static int bodyTextColor = NO_RES;
    @ColorRes
    private static int priceTextColor = NO_RES;
    @ColorRes
    private static int storeTextColor = NO_RES;

    /**
     * There is no per-field setter, so changing one color means passing all eight again. The
     * argument order must match the parameter order exactly, because all are plain ints and a
     * swapped pair still compiles.
     */
    public static void setResources(@DrawableRes int adBackground,
                                    @DrawableRes int buttonBackground,
                                    @ColorRes int buttonTextColor,
                                    @ColorRes int advertiserTextColor,
                                    @ColorRes int headlineTextColor,
                                    @ColorRes int bodyTextColor,
                                    @ColorRes int priceTextColor,
                                    @ColorRes int storeTextColor) {
        ThemeResources.adBackground = adBackground;
        ThemeResources.buttonBackground = buttonBackground;
        ThemeResources.buttonTextColor = buttonTextColor;
        ThemeResources.advertiserTextColor = advertiserTextColor;
        ThemeResources.headlineTextColor = headlineTextColor;
        ThemeResources.bodyTextColor = bodyTextColor;
        ThemeResources.priceTextColor = priceTextColor;
        ThemeResources.storeTextColor = storeTextColor;
    }

    @DrawableRes
    public static int getAdBackground() {
        return adBackground;
    }

    @DrawableRes
    public static int getButtonBackground() {
        return buttonBackground;
    }

    @ColorRes
    public static int getButtonTextColor() {
        return buttonTextColor;
    }

    @ColorRes
    public static int getAdvertiserTextColor() {
        return advertiserTextColor;
    }

    @ColorRes
    public static int getHeadlineTextColor() {
        return headlineTextColor;
    }

    @ColorRes
    public static int getBodyTextColor() {
        return bodyTextColor;
    }

    @ColorRes
    public static int getPriceTextColor() {
        return priceTextColor;
    }

    @ColorRes
    public static int getStoreTextColor() {
        return storeTextColor;
    }
}
