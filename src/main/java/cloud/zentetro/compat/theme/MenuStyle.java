/*
 * Process-wide menu styling read by MoreMenuBuilder, SlideMenuController and
 * SlideMenuBaseActivity: icon and text colours, drawer background, header background, app name
 * colour, and layout type. These values are read while views are being built. Setting them after
 * populate or setup therefore leaves existing views unchanged. setColors replaces only the icon
 * and text colours, while setStyle replaces all six values.
 */
package cloud.zentetro.compat.theme;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import cloud.zentetro.compat.R;
import cloud.zentetro.compat.moremenu.SlideMenuType;

/**
 * Style object holding styling configuration for the menu.
 */
public class MenuStyle {
    private static @ColorRes int iconColor;
    private static @ColorRes int textColor;
    private static @DrawableRes int backgroundDrawable;
    private static @DrawableRes int headerBackground;
    private static @ColorRes int appNameColor;
    /**
     * SlideMenuBaseActivity switches on this value. Storing null through setStyle makes that
     * switch throw a NullPointerException.
     */
    private static SlideMenuType menuType;

    static {
        iconColor = R.color.black;
        textColor = R.color.black;
        backgroundDrawable = R.color.white;
        headerBackground = R.drawable.menu_header_bg;
        appNameColor = R.color.white;
        menuType = SlideMenuType.TYPE0;
    }

    public static void setColors(@ColorRes int iconRes, @ColorRes int textRes) {
        iconColor = iconRes;
        textColor = textRes;
    }

    /**
     * The type given here takes effect only for menus set up afterwards, since the layout choice
     * is made once in SlideMenuBaseActivity.onCreate.
     */
    public static void setStyle(@ColorRes int iconRes, @ColorRes int textRes, @DrawableRes int backgroundRes, @DrawableRes int headerRes, @ColorRes int appNameRes, SlideMenuType type) {
        iconColor = iconRes;
        textColor = textRes;
        backgroundDrawable = backgroundRes;
        headerBackground = headerRes;
        appNameColor = appNameRes;
        menuType = type;
    }

    public static @ColorRes int getIconColor() {
        return iconColor;
    }

    public static @ColorRes int getTextColor() {
        return textColor;
    }

    public static @DrawableRes int getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public static @DrawableRes int getHeaderBackground() {
        return headerBackground;
    }

    public static @ColorRes int getAppNameColor() {
        return appNameColor;
    }

    public static SlideMenuType getMenuType() {
        return menuType;
    }
}
