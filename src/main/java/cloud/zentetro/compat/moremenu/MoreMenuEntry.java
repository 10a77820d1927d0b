/*
 * Holds one menu row's title string resource and icon drawable resource, together with the type
 * used to dispatch its clicks.
 */
package cloud.zentetro.compat.moremenu;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class MoreMenuEntry {
    public @StringRes int titleRes;
    public @DrawableRes int iconRes;
    public MoreMenuItemType type;

    public MoreMenuEntry(@StringRes int titleRes, @DrawableRes int iconRes, MoreMenuItemType type) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.type = type;
    }
}
