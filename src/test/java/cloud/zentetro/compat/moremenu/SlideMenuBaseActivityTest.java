/*
 * Exercises the slide-out menu. The toolbar's navigation button opens it and shows the front view
 * over the content, a tap on that view closes it, and each menu row starts its screen or dialog. A
 * drag from the left edge also opens the menu, with the front view partly faded in. Rows are found
 * by the MoreMenuItemType tag set on their first child, and the main looper is idled after each
 * action so animations and posted work finish before the checks.
 */
package cloud.zentetro.compat.moremenu;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cloud.zentetro.common.more.faq.FAQActivity;
import cloud.zentetro.common.more.share.ShareActivity;
import cloud.zentetro.common.more.webview.WebViewActivity;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNavLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import zentetro.cloud.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SlideMenuBaseActivityTest {

    @Test
    public void toolbarToggleOpensTheDrawerAndEachRowDoesItsAction() {
        SlideMenuBaseActivity activity = Robolectric.buildActivity(SlideMenuBaseActivity.class).setup().get();
        ViewGroup root = activity.getRootContentView();
        View front = root.findViewById(R.id.slide_menu_view_front);
        ViewGroup rows = root.findViewById(R.id.menu_left_list_layout);
        // The consent stand-in does not know the location, so the GDPR row shows too.
        assertEquals(7, rows.getChildCount());
        // The menu starts closed, so the front view is hidden.
        assertEquals(View.GONE, front.getVisibility());

        navigationButton(activity.getToolbar()).performClick();
        // Opening is animated, so one second of looper time lets the animation finish before
        // visibility is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, front.getVisibility());
        // A tap on the content in front closes the menu again.
        front.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, front.getVisibility());

        assertEquals(ShareActivity.class.getName(), clickRow(activity, rows, MoreMenuItemType.SHARE));
        assertEquals(WebViewActivity.class.getName(), clickRow(activity, rows, MoreMenuItemType.PRIVACY_POLICY));
        assertEquals(FAQActivity.class.getName(), clickRow(activity, rows, MoreMenuItemType.FAQ));
        // The rate row starts no activity; it shows a dialog, which is read back as the latest
        // dialog.
        clickRow(activity, rows, MoreMenuItemType.RATE);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotNull(rating);
        clickRow(activity, rows, MoreMenuItemType.GDPR);
        // The GDPR row shows a dialog of its own, so the latest dialog is no longer the rating
        // one.
        assertNotSame(rating, ShadowDialog.getLatestDialog());

        // A drag from the left edge opens it too, the front view fading in on the way.
        SlidingRootNavLayout nav = root.findViewById(R.id.slide_menu_root_layout);
        // All events share one down time t, and each move's event time grows with x, so the drag
        // has a plausible speed.
        long t = SystemClock.uptimeMillis();
        // The drag starts at x=1, at the left edge, and moves in steps of 20 px up to x=200 at a
        // fixed y.
        nav.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 300, 0));
        for (int x = 20; x <= 200; x += 20) {
            nav.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        assertEquals(View.VISIBLE, front.getVisibility());
        // Mid-drag the alpha lies strictly between 0.5 and 1, so the fade follows the drag instead
        // of jumping to fully shown.
        assertTrue(front.getAlpha() > 0.5f && front.getAlpha() < 1f);
        // Releasing at x=200 and idling lets the menu settle open instead of snapping back.
        nav.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 200, 300, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(nav.isMenuHidden());
    }

    /**
     * Clicks the row tagged with the given type and returns the class name of the activity it
     * started, or null when it started none. Throws an AssertionError when no row carries that
     * tag.
     */
    private static String clickRow(SlideMenuBaseActivity activity, ViewGroup rows, MoreMenuItemType type) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.more_item_main_layout);
            View child = ((ViewGroup) row).getChildAt(0);
            if (child.getTag() == type) {
                child.performClick();
                ShadowLooper.idleMainLooper();
                Intent started = shadowOf(activity).getNextStartedActivity();
                // getNextStartedActivity removes the intent it returns, so each row's result does
                // not depend on earlier clicks.
                return started == null ? null : started.getComponent().getClassName();
            }
        }
        throw new AssertionError("no row " + type);
    }

    /**
     * Returns the toolbar's first ImageButton child, which is taken to be the navigation toggle.
     */
    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
