package cloud.zentetro.compat.theme;

import android.support.annotation.ColorRes;

import cloud.zentetro.compat.AppResources;

/**
 * Both accents start as the same green, so they differ only after setColors, which always replaces
 * the pair.
 */
public class AccentStyle {
    private static @ColorRes int firstColor;
    private static @ColorRes int secondColor;

    static {
        firstColor = AppResources.color.green;
        secondColor = AppResources.color.green;
    }

    public static void setColors(@ColorRes int firstColor, @ColorRes int secondColor) {
        AccentStyle.firstColor = firstColor;
        AccentStyle.secondColor = secondColor;
    }

    public static @ColorRes int getFirstColor() {
        return firstColor;
    }

    public static @ColorRes int getSecondColor() {
        return secondColor;
    }

}
