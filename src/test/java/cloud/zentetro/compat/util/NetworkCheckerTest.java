/*
 * Robolectric tests for NetworkChecker, run against a fresh AppCompatActivity built in setUp. The
 * first test calls the public check() and expects the blocking APK dialog. The others call the
 * private handleResult(Boolean) by reflection with false, so the later checks run without the
 * APK-source branch. Dialogs and network replies arrive asynchronously, so each assertion waits
 * through waitUntil, which alternates short sleeps with draining the main looper until its
 * condition holds.
 */
package cloud.zentetro.compat.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.common.config.CloudConfigParams;
import cloud.zentetro.stubs.server.ConfigServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import zentetro.cloud.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NetworkCheckerTest {

    private AppCompatActivity activity;
    private NetworkChecker checker;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the checker gets a live
        // activity that can show dialogs and be finished.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        checker = new NetworkChecker(activity);
    }

    @Test
    public void apkSourceMismatchShowsTheInvalidApkDialogWhoseButtonOpensTheStore() throws Exception {
        checker.check();
        AlertDialog dialog = waitForDialog();
        assertEquals("Invalid APK", title(dialog));
        // Not cancelable: back or an outside tap cannot dismiss the dialog, so the button is the
        // only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the work the click posts, so the started activity and the finish are recorded
        // before the asserts run.
        ShadowLooper.idleMainLooper();
        // The store page of this package, and the screen closes.
        assertEquals(AppEnvironment.getInstance().getWebsiteUrl(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    // The checks after the APK-source one, begun behind it.

    @Test
    public void withoutNetworkTheUnstableDialogShows() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that no connection exists.
        shadowOf(cm).setActiveNetworkInfo(null);
        handleResult(false);
        assertEquals("Network is unstable", title(waitForDialog()));
    }

    @Test
    public void withNetworkTheConfigServerIsProbed() throws Exception {
        final ConfigServer server = ConfigServer.start();
        // Points the checker's config requests at this local server, so the probe can be read back
        // from getRequests.
        server.useAsEndpoint();
        try {
            handleResult(false);
            waitUntil(new Callable<Boolean>() {
                @Override public Boolean call() { return !server.getRequests().isEmpty(); }
            });
            String request = server.getRequests().get(0);
            // The probe path starts with the test parameter followed by mcc as the first query
            // field; the message argument prints the whole request if the check fails.
            assertTrue(request, request.startsWith("/" + CloudConfigParams.TEST_PARAM + "?mcc="));
            assertTrue(request, request.contains("&pkg=" + activity.getPackageName() + "&cv="));
            // Runs any result callback posted to the main thread, so a dialog shown late would
            // still be caught by the assert below.
            ShadowLooper.idleMainLooper();
            // A reachable server leaves the user alone.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // In finally so the server's port is freed even when an assertion throws.
            server.stop();
        }
    }

    private void handleResult(boolean packageMismatch) throws Exception {
        // Looked up with the boxed Boolean.class, so the declared parameter type must match
        // exactly; the primitive argument is autoboxed by invoke.
        Method method = NetworkChecker.class.getDeclaredMethod("handleResult", Boolean.class);
        method.setAccessible(true);
        method.invoke(checker, packageMismatch);
    }

    private static AlertDialog waitForDialog() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() { return ShadowDialog.getLatestDialog() != null; }
        });
        // The cast expects the latest dialog to be the support AlertDialog; any other dialog type
        // throws ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of a 20 ms sleep plus a looper drain, about ten seconds, before
        // giving up.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.call());
    }

    private static String title(Dialog dialog) {
        // Reads the title text from the appcompat alertTitle view inside the dialog's layout.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }
}
