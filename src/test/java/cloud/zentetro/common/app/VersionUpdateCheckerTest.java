/*
 * Checks the update prompt against a cached config reply. Each test caches a reply whose up_force
 * and up_suggest values are compared with the installed version code set in setUp, runs the
 * checker, waits for its dialog and presses a button. A forced update must keep the dialog open,
 * with no decline button, after sending the user to the store page. A suggested update can be
 * dismissed without starting anything.
 */
package cloud.zentetro.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.common.CommonTestSupport;
import cloud.zentetro.common.core.hi.HiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class VersionUpdateCheckerTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The singleton is cleared so the checker reads the reply cached by this test and not
        // state left over from an earlier one.
        CommonTestSupport.resetSingleton(HiManager.class, "instance");
        AppEnvironment.configure(10127, "1.0.127", "co.vpnmelon.free.unblock.bottle.vpn", "");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void forcedUpdateKeepsItsDialogOpenAfterOpeningTheStore() throws Exception {
        // With version code 10127 installed, up_force 10128 is newer, so the update is forced.
        AlertDialog dialog = check("{\"error\":0,\"cfg\":{\"up_force\":10128,\"up_suggest\":10130}}");

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=co.vpnmelon.free.unblock.bottle.vpn", store.getDataString());
        assertTrue(dialog.isShowing());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void suggestedUpdateCanBeDeclined() throws Exception {
        // up_force 10127 equals the installed code, so only up_suggest 10128 asks for an update,
        // and that request may be declined.
        AlertDialog dialog = check("{\"error\":0,\"cfg\":{\"up_force\":10127,\"up_suggest\":10128}}");

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private AlertDialog check(String reply) throws Exception {
        CommonTestSupport.cacheServerList(activity, reply);
        VersionUpdateChecker.checkUpdate(activity);
        // The dialog appears only after asynchronous work, so the helper polls until one exists
        // instead of reading it at once.
        CommonTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
