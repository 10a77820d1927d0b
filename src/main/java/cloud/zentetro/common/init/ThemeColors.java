/*
 * Keeps five process-wide color resource ids for a theme: primary, primary dark, primary text,
 * secondary text and gray. Each starts at the library resource of the matching name, and the
 * getters return whatever setColors stored last.
 */
package cloud.zentetro.common.init;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import cloud.zentetro.common.R;

public class ThemeColors {

    @DrawableRes
    private static int primaryRes = R.color.colorPrimary;

    @ColorRes
    private static int primaryDarkRes = R.color.colorPrimaryDark;

    @ColorRes
    private static int textPrimaryRes = R.color.textColorPrimary;

    @ColorRes
    private static int textSecondaryRes = R.color.textColorSecondary;

    @ColorRes
    private static int grayRes = R.color.gray;

    /**
     * Overwrites all five ids in one call, so pass the current getter values for any that should
     * stay. Nothing here checks the ids, so a bad id only fails where something later resolves it.
     */
    public static void setColors(@DrawableRes int primaryRes,
                                 @ColorRes int primaryDarkRes,
                                 @ColorRes int textPrimaryRes,
                                 @ColorRes int textSecondaryRes,
                                 @ColorRes int grayRes) {
        ThemeColors.primaryRes = primaryRes;
        ThemeColors.primaryDarkRes = primaryDarkRes;
        ThemeColors.textPrimaryRes = textPrimaryRes;
        ThemeColors.textSecondaryRes = textSecondaryRes;
        ThemeColors.grayRes = grayRes;
    }

    @DrawableRes
    public static int getPrimaryRes() {
        return primaryRes;
    }

    @ColorRes
    public static int getPrimaryDarkRes() {
        return primaryDarkRes;
    }

    @ColorRes
    public static int getTextPrimaryRes() {
        return textPrimaryRes;
    }

    @ColorRes
    public static int getTextSecondaryRes() {
        return textSecondaryRes;
    }

    @ColorRes
    public static int getGrayRes() {
        return grayRes;
    }
}
