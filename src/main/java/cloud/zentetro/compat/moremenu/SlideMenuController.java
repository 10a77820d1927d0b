/*
 * Builds the sliding root navigation around the activity's content, then styles the drawer header
 * and fills its list with more-menu rows. setup must run before the other methods.
 * addDragListener, addDragStateListener and isMenuHidden dereference the layout without a check,
 * while closeMenu returns quietly when setup has not run. The drawer and item layouts are passed
 * in by the caller, and colours and backgrounds come from MenuStyle and ThemeColors.
 */
package cloud.zentetro.compat.moremenu;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cloud.zentetro.common.activity.ToolbarBaseActivity;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.common.init.ThemeColors;
import cloud.zentetro.common.utils.LayoutUtils;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.moremenu.slidingrootnav.SlideGravity;
import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNavBuilder;
import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNavLayout;
import cloud.zentetro.compat.moremenu.slidingrootnav.callback.DragListener;
import cloud.zentetro.compat.moremenu.slidingrootnav.callback.DragStateListener;
import cloud.zentetro.compat.theme.MenuStyle;

public class SlideMenuController {
    /**
     * Null until the first setup call.
     */
    SlidingRootNavLayout slidingRootNav;

    public void setup(ToolbarBaseActivity activity, Toolbar toolbar, @Nullable Bundle savedInstanceState, @LayoutRes int leftDrawerLayout, @LayoutRes int menuItemLayout) {
        // The layout is injected only on the first call. Later calls ignore leftDrawerLayout and
        // rerun the styling and populate steps below on the existing layout.
        if (slidingRootNav == null) {
            // The menu starts closed, saved state is handed to the builder, and the activity's
            // root content view becomes the sliding content. The menu slides from the right in
            // right-to-left layouts and from the left otherwise.
            slidingRootNav = new SlidingRootNavBuilder(activity)
                    .withToolbarMenuToggle(toolbar)
                    .withMenuOpened(false)
                    .withSavedState(savedInstanceState)
                    .withMenuLayout(leftDrawerLayout)
                    .withDragDistance(260)
                    .withRootViewScale(1f)
                    .withRootViewElevation(10)
                    .withContentView(activity.getRootContentView())
                    .withGravity(LayoutUtils.isRtlLayout() ? SlideGravity.RIGHT : SlideGravity.LEFT)
                    .inject();
        }

        // Each drawer layout passed in must contain these ids. The root container must be a
        // LinearLayout or the cast fails.
        LinearLayout menuRootContainer = (LinearLayout) slidingRootNav.findViewById(R.id.menu_left_root_container);
        menuRootContainer.setGravity(LayoutUtils.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT);
        menuRootContainer.setBackgroundResource(MenuStyle.getBackgroundDrawable());
        slidingRootNav.findViewById(R.id.menu_left_header_container).setBackgroundResource(MenuStyle.getHeaderBackground());

        TextView appNameTv = (TextView) slidingRootNav.findViewById(R.id.menu_left_app_name);
        appNameTv.setText(ResourceConfig.getTitleRes());
        appNameTv.setTextColor(activity.getResources().getColor(MenuStyle.getAppNameColor()));

        TextView versionTv = (TextView) slidingRootNav.findViewById(R.id.menu_left_version_tv);
        versionTv.setText(MoreMenuBuilder.getVersionText());
        versionTv.setTextColor(activity.getResources().getColor(ThemeColors.getTextSecondaryRes()));

        // Rows go into the drawer's list using the item layout that matches the chosen menu type.
        MoreMenuBuilder.populate(activity, (ViewGroup) slidingRootNav.findViewById(R.id.menu_left_list_layout), menuItemLayout);
    }

    public void addDragListener(DragListener dragListener) {
        slidingRootNav.addDragListener(dragListener);
    }

    public void addDragStateListener(DragStateListener dragStateListener) {
        slidingRootNav.addDragStateListener(dragStateListener);
    }

    /**
     * Can be called before setup, for example by an early tap on the front view, without failing.
     */
    public void closeMenu() {
        if (slidingRootNav == null) {
            return;
        }
        slidingRootNav.closeMenu(true);
    }

    /**
     * SlideMenuBaseActivity uses this to decide whether its front view is visible.
     */
    public boolean isMenuHidden() {
        return slidingRootNav.isMenuHidden();
    }
}
