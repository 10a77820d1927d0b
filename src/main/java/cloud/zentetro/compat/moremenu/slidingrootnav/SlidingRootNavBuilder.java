/*
 * Collects options through chained with-calls, then inject rewires the view tree once and returns
 * the new layout. The dp options are converted to pixels as they are set, using the activity's
 * density. withContentView must be called before inject. withSavedState decides whether
 * withMenuOpened is applied, and withToolbarMenuToggle adds a drawer icon that follows the drag.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cloud.zentetro.compat.R;
import cloud.zentetro.compat.moremenu.slidingrootnav.util.ActionBarToggleAdapter;
import cloud.zentetro.compat.moremenu.slidingrootnav.util.DrawerListenerAdapter;

/**
 * Puts a SlidingRootNavLayout between contentView and its single child (the activity's root
 * view), with the menu layout beneath that child.
 */
public class SlidingRootNavBuilder {

    private final Activity activity;
    private ViewGroup contentView;
    private Toolbar toolbar;
    /**
     * Honoured only when no saved state is given; otherwise the layout restores its own open
     * state.
     */
    private boolean isMenuOpened;
    private Bundle savedState;
    private @LayoutRes int menuLayoutRes;
    /**
     * Stays 0 unless withDragDistance is called, and then the root view has no drag range and
     * cannot move.
     */
    private int dragDistancePx;
    /**
     * 1 means the root view keeps full size while the menu is open.
     */
    private float rootScale = 1f;
    private int rootElevationPx;
    private SlideGravity gravity = SlideGravity.LEFT;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.isMenuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withSavedState(Bundle state) {
        this.savedState = state;
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(@LayoutRes int layout) {
        this.menuLayoutRes = layout;
        return this;
    }

    public SlidingRootNavBuilder withDragDistance(int dp) {
        this.dragDistancePx = dpToPx(dp);
        return this;
    }

    public SlidingRootNavBuilder withRootViewScale(float scale) {
        this.rootScale = scale;
        return this;
    }

    public SlidingRootNavBuilder withRootViewElevation(int elevationDp) {
        this.rootElevationPx = dpToPx(elevationDp);
        return this;
    }

    public SlidingRootNavBuilder withContentView(ViewGroup contentView) {
        this.contentView = contentView;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlidingRootNavLayout inject() {
        // The activity's root must be the content view's only child, at index 0.
        View oldRoot = contentView.getChildAt(0);
        // The old root has to leave its parent before newRoot.addView can take it, because a view
        // with a parent cannot be added again.
        contentView.removeAllViews();

        SlidingRootNavLayout newRoot = new SlidingRootNavLayout(activity);
        // A fixed id lets the layout save and restore its open state.
        newRoot.setId(R.id.slide_menu_root_layout);
        newRoot.setRootView(oldRoot);
        newRoot.setRootTransformation(rootScale, rootElevationPx);
        newRoot.setMaxDragDistance(dragDistancePx);
        newRoot.setGravity(gravity);

        // Inflating with newRoot as parent gives the menu FrameLayout params, and attachToRoot
        // false lets it be added explicitly in the order below.
        View menu = LayoutInflater.from(activity).inflate(menuLayoutRes, newRoot, false);
        newRoot.addView(menu);
        // Added after the menu, so FrameLayout draws the root on top and it gets touches first.
        newRoot.addView(oldRoot);
        contentView.addView(newRoot);

        // With saved state, onRestoreInstanceState sets the position instead, so opening here
        // would fight the restore. Opening without animation places the root at once, before the
        // first frame.
        if (savedState == null && isMenuOpened) {
            newRoot.openMenu(false);
        }

        if (toolbar != null) {
            // ActionBarDrawerToggle takes a DrawerLayout, so this adapter is passed in its place,
            // with newRoot as its adaptee.
            ActionBarToggleAdapter toggleAdapter = new ActionBarToggleAdapter(activity);
            toggleAdapter.setAdaptee(newRoot);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, toggleAdapter, toolbar,
                    R.string.slide_menu_drawer_open, R.string.slide_menu_drawer_close);
            // Called after the optional openMenu above, so the icon starts in the state the menu
            // is in.
            toggle.syncState();
            DrawerListenerAdapter listenerAdapter = new DrawerListenerAdapter(toggle, menu);
            // One adapter takes both progress and start/end events, so the toggle icon follows the
            // drag and settles with it.
            newRoot.addDragListener(listenerAdapter);
            newRoot.addDragStateListener(listenerAdapter);
        }
        return newRoot;
    }

    private int dpToPx(int dp) {
        // applyDimension scales by density, and rounding gives whole pixels: 240 dp at density 3
        // gives 720 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics()));
    }
}
