/*
 * A process-wide pair of accent colour resources, both green by default and replaced together by
 * setColors. The most recent setColors call wins for every reader.
 */
package cloud.zentetro.compat.theme;

import android.support.annotation.ColorRes;

import cloud.zentetro.compat.R;

public class AccentStyle {
    /**
     * Static, so one value is shared by the whole process.
     */
    private static @ColorRes int firstColor;
    private static @ColorRes int secondColor;

    static {
        firstColor = R.color.green;
        secondColor = R.color.green;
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

    /**
     * The accent drawn by marks such as the region list's check: the first colour.
     */
    public static @ColorRes int getAccentColor() {
        return firstColor;
    }

}
