/*
 * Makes a SlidingRootNavLayout look like a DrawerLayout, so code written for DrawerLayout, such as
 * an action bar toggle, can open, close and query the sliding menu. Each override forwards to the
 * layout given by setAdaptee, so that must be called before any of them is used; the gravity
 * argument is ignored.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav.util;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;

import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNavLayout;

public class ActionBarToggleAdapter extends DrawerLayout {

  private SlidingRootNavLayout navLayout;

  public ActionBarToggleAdapter(Context context) {
    super(context);
  }

  @Override public void openDrawer(int gravity) {
    navLayout.openMenu();
  }

  @Override public void closeDrawer(int gravity) {
    navLayout.closeMenu();
  }

  @Override public boolean isDrawerVisible(int gravity) {
    return !navLayout.isMenuHidden();
  }

  /**
   * Locked and hidden gives LOCK_MODE_LOCKED_CLOSED, locked and shown gives LOCK_MODE_LOCKED_OPEN,
   * and an unlocked menu gives LOCK_MODE_UNLOCKED; the argument is not read.
   */
  @Override public int getDrawerLockMode(int lockMode) {
    if (navLayout.isMenuLocked() && navLayout.isMenuHidden()) {
      return LOCK_MODE_LOCKED_CLOSED;
    } else if (navLayout.isMenuLocked() && !navLayout.isMenuHidden()) {
      return LOCK_MODE_LOCKED_OPEN;
    }

    return LOCK_MODE_UNLOCKED;
  }

  public void setAdaptee(SlidingRootNavLayout navLayout) {
    this.navLayout = navLayout;
  }
}
