/*
 * Turns the sliding menu's drag callbacks into DrawerLayout.DrawerListener calls about one fixed
 * drawer view, so a listener written for DrawerLayout can follow the menu. A drag start reports
 * STATE_DRAGGING, progress goes to onDrawerSlide, and a settled drag reports opened or closed and
 * then STATE_IDLE.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav.util;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import cloud.zentetro.compat.moremenu.slidingrootnav.callback.DragListener;
import cloud.zentetro.compat.moremenu.slidingrootnav.callback.DragStateListener;

public class DrawerListenerAdapter implements DragListener, DragStateListener {

  private DrawerLayout.DrawerListener drawerListener;
  private View drawerView;

  public DrawerListenerAdapter(DrawerLayout.DrawerListener drawerListener, View drawerView) {
    this.drawerListener = drawerListener;
    this.drawerView = drawerView;
  }

  @Override public void onDrag(float dragProgress) {
    // The progress value is passed through unchanged as the slide offset.
    drawerListener.onDrawerSlide(drawerView, dragProgress);
  }

  @Override public void onDragStarted() {
    drawerListener.onDrawerStateChanged(ViewDragHelper.STATE_DRAGGING);
  }

  /**
   * The opened or closed call comes before STATE_IDLE, so the listener already knows the final
   * position when the idle state arrives.
   */
  @Override public void onDragStateChanged(boolean isOpen) {
    if (isOpen) {
      drawerListener.onDrawerOpened(drawerView);
    } else {
      drawerListener.onDrawerClosed(drawerView);
    }

    drawerListener.onDrawerStateChanged(ViewDragHelper.STATE_IDLE);
  }
}
