/*
 * Process-wide drawer styling: a background drawable resource plus fallback, primary and secondary
 * colour resources. Each has a default, and setStyle replaces all four at once, so every later
 * reader sees the latest values.
 */
package cloud.zentetro.compat.theme;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import cloud.zentetro.compat.R;

public class DrawerStyle {
    private static @DrawableRes int backgroundDrawable;
    private static @ColorRes int primaryColor;
    private static @ColorRes int secondaryColor;
    private static @ColorRes int fallbackColor;

    static {
        // The default background is a colour resource stored in the drawable slot.
        backgroundDrawable = R.color.gray;
        fallbackColor = R.color.white;
        primaryColor = R.color.black;
        secondaryColor = R.color.gray;
    }

    /**
     * The parameter order is background, fallback, primary, secondary, which differs from the
     * order the fields are declared in.
     */
    public static void setStyle(@DrawableRes int backgroundDrawable, @ColorRes int fallbackColor, @ColorRes int primaryColor, @ColorRes int secondaryColor) {
        DrawerStyle.backgroundDrawable = backgroundDrawable;
        DrawerStyle.fallbackColor = fallbackColor;
        DrawerStyle.primaryColor = primaryColor;
        DrawerStyle.secondaryColor = secondaryColor;
    }

    public static @DrawableRes int getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public static @ColorRes int getPrimaryColor() {
        return primaryColor;
    }

    public static @ColorRes int getSecondaryColor() {
        return secondaryColor;
    }

    public static @ColorRes int getFallbackColor() {
        return fallbackColor;
    }
}
