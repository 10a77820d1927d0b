/*
 * Holds Android resource ids for ad layouts and styling in static fields, each NO_RES until set.
 * Four independent setters fill them: setLayouts for the content and install layouts, one setter
 * each for the push button background and the push layout, and setResources for the nine styling
 * ids. A reader may therefore see some groups set while others are still -1. The same-named
 * getters in ThemeResources read separate fields.
 */
package com.telsavio.telsavio.runtime;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;

public class UiResources {
    /**
     * This is its own -1 sentinel, equal in value to the ones in ThemeResources and ViewResources
     * but a separate constant.
     */
    public static final int NO_RES = -1;
    @LayoutRes
    private static int contentAdLayout = NO_RES;
    @LayoutRes
    private static int installAdLayout = NO_RES;
    @DrawableRes
    private static int pushButtonBackground = NO_RES;
    @LayoutRes
    private static int pushAdLayout = NO_RES;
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
    @DrawableRes
    private static int contentBackground = NO_RES;

    /**
     * Both layouts are set at once. To change one alone, pass the other's current value from its
     * getter.
     */
    public static void setLayouts(@LayoutRes int contentAdLayout, @LayoutRes int installAdLayout) {
        UiResources.contentAdLayout = contentAdLayout;
        UiResources.installAdLayout = installAdLayout;
    }

    @LayoutRes
    public static int getContentAdLayout() {
        return contentAdLayout;
    }

    @LayoutRes
    public static int getInstallAdLayout() {
        return installAdLayout;
    }

    /**
     * This is independent of setResources; calling that later does not touch this background.
     */
    public static void setPushButtonBackground(@DrawableRes int pushButtonBackground) {
        UiResources.pushButtonBackground = pushButtonBackground;
    }

    @DrawableRes
    public static int getPushButtonBackground() {
        return pushButtonBackground;
    }

    public static void setPushAdLayout(@LayoutRes int pushAdLayout) {
        UiResources.pushAdLayout = pushAdLayout;
    }

    public static int getPushAdLayout() {
        return pushAdLayout;
    }

    /**
     * Replaces all nine styling ids together, the last being the content background. All are plain
     * ints, so the arguments must follow the parameter order, since a swapped pair still compiles.
     */
    public static void setResources(@DrawableRes int adBackground,
                                    @DrawableRes int buttonBackground,
                                    @ColorRes int buttonTextColor,
                                    @ColorRes int advertiserTextColor,
                                    @ColorRes int headlineTextColor,
                                    @ColorRes int bodyTextColor,
                                    @ColorRes int priceTextColor,
                                    @ColorRes int storeTextColor,
                                    @DrawableRes int contentBackground) {
        UiResources.adBackground = adBackground;
        UiResources.buttonBackground = buttonBackground;
        UiResources.buttonTextColor = buttonTextColor;
        UiResources.advertiserTextColor = advertiserTextColor;
        UiResources.headlineTextColor = headlineTextColor;
        UiResources.bodyTextColor = bodyTextColor;
        UiResources.priceTextColor = priceTextColor;
        UiResources.storeTextColor = storeTextColor;
        UiResources.contentBackground = contentBackground;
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

    @DrawableRes
    public static int getContentBackground() {
        return contentBackground;
    }
}
