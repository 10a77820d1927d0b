/*
 * Base activity that wraps a subclass's content inside a frame with a sliding side menu. onCreate
 * installs the frame through super.setContentView, and the overridden setContentView then inflates
 * subclass layouts into the frame's wrapper, so subclasses must call it after super.onCreate. A
 * front view covers the content while the menu is open, fades in with drag progress, and closes
 * the menu when tapped. MenuStyle.getMenuType chooses which drawer and item layouts the controller
 * uses.
 */
package cloud.zentetro.compat.moremenu;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cloud.zentetro.common.activity.ToolbarBaseActivity;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.moremenu.slidingrootnav.callback.DragListener;
import cloud.zentetro.compat.moremenu.slidingrootnav.callback.DragStateListener;
import cloud.zentetro.compat.theme.MenuStyle;

public class SlideMenuBaseActivity extends ToolbarBaseActivity implements DragStateListener {

    /**
     * Because inflate is called with attachToRoot true, it returns the wrapper itself, so this
     * field holds contentWrapper rather than the layout's own root.
     */
    private View contentView;
    private ViewGroup contentWrapper;
    private View frontView;

    private SlideMenuController menuController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.slide_menu_activity);

        initViews();
        setupSlideMenu(savedInstanceState);
    }

    /**
     * Searches only the subclass content. It throws a NullPointerException if setContentView has
     * not been called yet.
     */
    public <T extends View> T findView(@IdRes int id) {
        return contentView.findViewById(id);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        contentView = LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
    }

    private void initViews() {
        // super.findViewById is used here because these views belong to the frame layout, not to
        // the subclass content.
        contentWrapper = (ViewGroup) super.findViewById(R.id.slide_menu_content_wrapper_view);
        frontView = super.findViewById(R.id.slide_menu_view_front);
        frontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuController.closeMenu();
            }
        });
    }

    private void setupSlideMenu(@Nullable Bundle savedInstanceState) {
        menuController = new SlideMenuController();
        // A null menu type makes this switch throw a NullPointerException. Any other value,
        // including ones added later, falls back to the TYPE0 layouts.
        switch (MenuStyle.getMenuType()) {
            case TYPE0:
                menuController.setup(this, getToolbar(), savedInstanceState, R.layout.slide_menu_left_drawer_layout_type0, R.layout.slide_menu_item_layout_type0);
                break;
            case TYPE1:
                menuController.setup(this, getToolbar(), savedInstanceState, R.layout.slide_menu_left_drawer_layout_type1, R.layout.slide_menu_item_layout_type1);
                break;
            default:
                menuController.setup(this, getToolbar(), savedInstanceState, R.layout.slide_menu_left_drawer_layout_type0, R.layout.slide_menu_item_layout_type0);
                break;
        }
        menuController.addDragStateListener(this);
        menuController.addDragListener(new DragListener() {
            @Override
            public void onDrag(float progress) {
                // The condition holds only while progress is below 1, so the alpha stops updating
                // once the menu is fully open. The alpha is progress plus 0.2, capped at 1:
                // progress 0 gives 0.2, progress 0.5 gives 0.7, and from 0.8 upward it gives 1.
                if (progress * 100 < 100) {
                    float alpha = Math.min(progress + 0.2f, 1f);
                    frontView.setVisibility(View.VISIBLE);
                    frontView.setAlpha(alpha);
                }
            }
        });
    }


    @Override
    public void onDragStateChanged(boolean isOpen) {
        updateFrontViewVisibility();
    }

    @Override
    public void onDragStarted() {
        updateFrontViewVisibility();
    }

    /**
     * Runs both when a drag starts and when the open state changes. The front view is shown
     * whenever the controller reports that the menu is not hidden.
     */
    private void updateFrontViewVisibility() {
        if (menuController.isMenuHidden()) {
            frontView.setVisibility(View.GONE);
        } else {
            frontView.setVisibility(View.VISIBLE);
        }
    }
}
