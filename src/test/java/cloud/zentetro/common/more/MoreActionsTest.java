/*
 * Sends feedback mail on a device with no mail app and checks that a dialog with the no-email tip
 * is shown instead of an activity being started.
 */
package cloud.zentetro.common.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import cloud.zentetro.common.R;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.init.ResourceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class MoreActionsTest {

    @Test
    public void feedbackMailTellsWhenNoMailAppIsInstalled() {
        ResourceConfig.configure(R.mipmap.ic_rating_star, R.string.app_name, -1, R.color.black, -1,
                "help@example.com", "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With activity checking on, Robolectric throws when a started intent matches no installed
        // activity, so the mail intent fails as it would with no mail app.
        shadowOf(activity.getApplication()).checkActivities(true);

        MoreActions.sendFeedbackEmail(activity);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_email_app_tips),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing is recorded as started, so the failed launch leaves only the tip dialog behind.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
