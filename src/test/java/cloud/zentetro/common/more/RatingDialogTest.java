/*
 * Covers when the rating prompt appears and where each star choice leads. showIfDue is called nine
 * times in a row on one activity, and the calls that produce a new dialog are collected. The star
 * test opens the dialog, taps a star, lets delayed work run and reads the intent it started. Five
 * stars lead to the app's store page and fewer stars to a feedback mail with the app name in the
 * subject.
 */
package cloud.zentetro.common.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.common.R;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.init.ResourceConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class RatingDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        AppEnvironment.configure(10127, "1.0.127", "co.vpnmelon.free.unblock.bottle.vpn", "");
        ResourceConfig.configure(R.mipmap.ic_rating_star, R.string.app_name, -1, R.color.black, -1,
                "help@example.com", "");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsOnTheThirdSixthAndEighthConnection() {
        List<Integer> shownAt = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            Dialog before = ShadowDialog.getLatestDialog();
            RatingDialog.showIfDue(activity);
            // A call counts as showing the prompt only when the latest dialog changed, because an
            // earlier dialog otherwise stays the latest.
            if (ShadowDialog.getLatestDialog() != before) {
                shownAt.add(i);
            }
        }
        // Within nine connections the prompt therefore comes on the third, sixth and eighth.
        assertEquals("[3, 6, 8]", shownAt.toString());
    }

    @Test
    public void fiveStarsOpenTheStorePageAndFewerOpenTheFeedbackMail() {
        assertEquals("https://play.google.com/store/apps/details?id=co.vpnmelon.free.unblock.bottle.vpn",
                rate(5).getDataString());
        Intent mail = rate(3);
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("Hi, " + activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private Intent rate(int stars) {
        MoreActions.showRatingDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup row = dialog.findViewById(R.id.layout_rating_stars);
        // Stars are the children of the rating row in order, so star n is child n - 1; for 5 stars
        // that is child 4.
        row.getChildAt(stars - 1).performClick();
        // The dialog closes and the intent starts only after a delay, so five seconds of
        // main-looper time are run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }
}
