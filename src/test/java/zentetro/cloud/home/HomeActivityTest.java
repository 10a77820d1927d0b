/*
 * Tests the home screen against a full AppHost process: a loopback config server, a bound
 * CoreService and, where a test needs one, a loopback VPN server served as the only region. Each
 * test gets a new host in setUp, and tearDown stops its config server. open builds HomeActivity
 * and waits for the server list. views looks up the screen's views again after every build or
 * recreate, and connect taps the button until the info text reads connected. The tests cover
 * startup with its dialogs and flag, connecting and disconnecting with ads, a restart while the
 * config server is down, lifecycle observers across two homes, and error states.
 */
package zentetro.cloud.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.base.util.AppContext;
import cloud.zentetro.common.config.CloudConfigParams;
import cloud.zentetro.common.core.ServerListProvider;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.flag.FlagLoader;
import cloud.zentetro.common.storage.SettingsStore;
import cloud.zentetro.common.widget.GdprConsentDialog;
import cloud.zentetro.compat.vpn.VPNServerSelectorActivity;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.CoreStatusCodes;
import cloud.zentetro.core.mvvm.CoreStateRepository;
import cloud.zentetro.stubs.server.VpnServer;
import co.vpnmelon.free.unblock.bottle.vpn.R;

import com.telsavio.telsavio.AdBootstrap;
import com.telsavio.telsavio.cache.NativeAdCache;
import com.telsavio.telsavio.cloudinfo.CloudInfoDataManager;
import com.telsavio.telsavio.runtime.SdkInfo;
import com.telsavio.telsavio.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.unit.mvvm.ActivitySessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zentetro.cloud.AppHost;
import zentetro.cloud.BuildConstants;
import zentetro.cloud.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private AppHost host;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * info and button belong to the current home. views rebinds them after every new activity,
     * since a recreated Home has new views.
     */
    private TextView info;
    private TextView button;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        views();
        // Fails the test if the server list has not arrived within the 20 s of waitFor.
        assertTrue(host.waitFor(() -> ServerListProvider.getServers(host.app) != null));
    }

    private void views() {
        home = controller.get();
        info = home.findViewById(R.id.connect_info_tv);
        button = home.findViewById(R.id.operate_btn);
    }

    @Test
    public void startShowsHomeAfterFetchingServersAndCloudInfo() throws Exception {
        // The app starts with what MyApplication set and no cloud info until it fetches one.
        assertNull(CloudInfoDataManager.getInstance().getInfo());
        assertEquals(BuildConstants.EMPTY_VALUE_1, SdkInfo.getSdkName());
        open();
        assertTrue(host.waitFor(() -> host.config.getRequests().toString().contains("/cloudconfig?")));
        assertTrue(host.waitFor(() -> CloudInfoDataManager.getInstance().getInfo() != null));
        // initialized is a private static field of AdBootstrap, so it is read by reflection. true
        // shows the ad layer was started once cloud info arrived.
        Field bootstrapped = AdBootstrap.class.getDeclaredField("initialized");
        bootstrapped.setAccessible(true);
        assertTrue(bootstrapped.getBoolean(null));

        assertTrue(host.app instanceof MyApplication);
        assertEquals(home.getString(R.string.home_activity_title), home.getToolbar().getTitle());
        assertEquals(home.getString(R.string.core_service_state_disconnected), info.getText().toString());
        assertEquals(home.getString(R.string.core_service_state_tips_disconnected), button.getText().toString());
        assertEquals("RELEASE 1.0.127", text(cloud.zentetro.compat.R.id.menu_left_version_tv));
        // The APK-source check stays in force: no expected source is configured, so it refuses.
        List<String> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog is named GDPR when it is the consent dialog and otherwise by its alert
            // title text, so the whole set can be compared as one string.
            dialogs.add(dialog instanceof GdprConsentDialog ? "GDPR" : String.valueOf(
                    ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText()));
        }
        // Sorted, because the order in which the dialogs were shown is not part of the check.
        Collections.sort(dialogs);
        assertEquals("[GDPR, Invalid APK]", dialogs.toString());

        // The flag opens the region list.
        ImageView flag = home.getRootContentView().findViewById(cloud.zentetro.common.R.id.toolbar_right_action_iv);
        assertEquals(View.VISIBLE, flag.getVisibility());
        flag.performClick();
        // The region list opens only after work on the looper, so waitFor polls with peek, which
        // leaves the intent in place for the next line.
        assertTrue(host.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(VPNServerSelectorActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonConnectsAndDisconnectsAndTheScreenFollows() throws Exception {
        // The loader keeps each flag it decodes; taken first here, the same one reaches the toolbar.
        Bitmap germany = FlagLoader.getInstance(host.app).getFlagBitmap("DE");
        VpnServer vpn = openAndConnect();
        assertEquals(home.getString(R.string.core_service_state_tips_connected), button.getText().toString());
        // Compared by identity: the toolbar must show the very bitmap the loader returned earlier,
        // not a fresh decode.
        assertTrue(host.waitFor(() -> bitmapOf(home) == germany));
        // Once the waves have filled, the interstitial and the native ad show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View card = home.findViewById(R.id.ll_native_ad_animator);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The card sits below the button and never covers it.
        assertTrue(card.getHeight() > 0 && top(card) >= top(button) + button.getHeight());
        // started drains the queue of started activities, so any later call sees only activities
        // started after this one.
        assertTrue(started(TelsaVioAdActivity.class));
        // The connected state comes again to a recreated Home: it is no new connection.
        assertEquals(1, SettingsStore.getInstance(host.app).getInt("key_vpn_connect_success_time", 0));
        // recreate builds a new activity, so the views have to be looked up again.
        controller.recreate();
        views();
        assertTrue(host.waitFor(() -> home.getString(R.string.core_service_state_connected).equals(info.getText().toString())));
        assertEquals(1, SettingsStore.getInstance(host.app).getInt("key_vpn_connect_success_time", 0));

        button.performClick();
        assertTrue(host.waitFor(() -> home.getString(R.string.core_service_state_tips_disconnected).equals(button.getText().toString())));
        assertEquals(home.getString(R.string.core_service_state_disconnected), info.getText().toString());
        // After the disconnect, the native ad card is hidden as GONE.
        assertEquals(View.GONE, home.findViewById(R.id.ll_native_ad_animator).getVisibility());
        vpn.stop();
    }

    @Test
    public void aNewStartWithTheConfigServerDownListsTheSavedRegionsAndConnects() throws Exception {
        VpnServer vpn = serveOneServer();
        open();
        // The config server is stopped before the restart, so the new process cannot fetch and has
        // to fall back on the list it saved earlier.
        host.config.stop();
        host.restart();

        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        views();
        // The saved list is the one serveOneServer gave: a single group with country code DE.
        List<ServerGroup> regions = ServerListProvider.getServerGroups(host.app);
        assertEquals("DE", regions.get(0).getCountryCode());
        assertEquals(1, regions.size());
        connect();
        vpn.stop();
    }

    @Test
    public void eachHomeReachesTheAdLayerOnceAndIsLetGoAtItsDestroy() throws Exception {
        open();
        final List<String> events = new ArrayList<>();
        // Records each callback's name so the order across the two homes can be compared as one
        // string.
        ActivitySessionManager.getInstance().addObserver(new ActivitySessionManager.HomeActivityLifecycleObserver() {
            public void onCreate(AppCompatActivity activity) { events.add("create"); }
            public void onResume(AppCompatActivity activity) { events.add("resume"); }
            public void onStart(AppCompatActivity activity) { events.add("start"); }
            public void onPause(AppCompatActivity activity) { events.add("pause"); }
            public void onStop(AppCompatActivity activity) { events.add("stop"); }
            public void onDestroy(AppCompatActivity activity) {
                events.add("destroy");
                // It leaves with the screen it followed.
                ActivitySessionManager.getInstance().removeObserver(this);
            }
        });
        // A second Home comes to the front between the first one's pause and stop.
        controller.pause();
        ActivityController<HomeActivity> second = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.stop().destroy();
        // pause is the first Home's; create, start and resume are the second's; stop and destroy
        // are the first's again. The observer removes itself on that destroy, so the second Home's
        // later callbacks add nothing.
        assertEquals("[pause, create, start, resume, stop, destroy]", events.toString());
        // The current activity is the second Home, even though the first one was destroyed after
        // the second started.
        assertSame(second.get(), AppContext.getCurrentActivity());
        second.pause().stop().destroy();
        // Once the last Home is destroyed, the session's activity value is null.
        assertNull(ActivitySessionManager.getInstance().getActivityLiveData().getValue());
    }

    /** Opens Home with one loopback server in the list and taps the button until connected. */
    private VpnServer openAndConnect() throws Exception {
        VpnServer vpn = serveOneServer();
        open();
        // The ads come with the cloud info, which is in before the connection.
        assertTrue(host.waitFor(() -> NativeAdCache.getInstance().hasAvailableAd()));
        connect();
        return vpn;
    }

    /** A loopback VPN server, the only one in the config server's list. */
    private VpnServer serveOneServer() throws Exception {
        // The port is read back with getPort and written into the server entry, so whatever port
        // start chose is the one the app dials.
        VpnServer vpn = VpnServer.start(0);
        host.config.serveEncrypted(CloudConfigParams.RELOAD_PARAM, "{\"error\":0,\"message\":\"ok\",\"ss\":[{\"n\":\"Germany\","
                + "\"c\":\"DE\",\"i\":\"de\",\"h\":[{\"a\":\"127.0.0.1\",\"r\":" + vpn.getPort() + ",\"m\":\"aes-256-gcm\","
                + "\"p\":\"loopback-pass\",\"c\":\"DE\",\"i\":\"de-1\",\"k\":1}]}]}");
        return vpn;
    }

    private void connect() throws Exception {
        button.performClick();
        // The failure message carries the service's error code, so a failed connection shows why
        // it failed.
        assertTrue("code " + host.service.getState().getErrorCode(), host.waitFor(
                () -> home.getString(R.string.core_service_state_connected).equals(info.getText().toString())));
    }

    @Test
    public void tellsTheUserToWaitAndShowsErrorTextsButNoAdsOnAnEarlyError() throws Exception {
        open();
        host.service.setStatus(2, 0, 40);
        // The info text must end in " 40%" before the tap, so the tap lands while the connection
        // is still in progress.
        assertTrue(host.waitFor(() -> info.getText().toString().endsWith(" 40%")));
        button.performClick();
        host.idle();
        assertEquals(home.getString(cloud.zentetro.core.R.string.core_service_connection_tips_still_connecting),
                ShadowToast.getTextOfLatestToast());
        // The tap queued no service start; the still-connecting toast is its only effect.
        assertNull(shadowOf(host.app).peekNextStartedService());

        // Each row pairs an error code with the string the info view must show after it. The codes
        // are fed through the service's onError in row order.
        int[][] texts = {
                {CoreStatusCodes.ERROR_CONNECT_FAILED, R.string.core_service_error_tips_common},
                {CoreStatusCodes.ERROR_PROCESS_EXIT, R.string.core_service_error_dialog_tips_process_exit_exception},
                {CoreStatusCodes.ERROR_ESTABLISH_FAILED, R.string.core_service_error_dialog_tips_need_to_reboot_device},
                {CoreStatusCodes.ERROR_NOT_SUPPORTED, R.string.core_service_error_dialog_tips_not_support},
                {CoreStatusCodes.PORT_IN_USE, R.string.core_service_error_dialog_tips_common}};
        for (final int[] codeAndText : texts) {
            host.service.onError(codeAndText[0], null);
            assertTrue(host.waitFor(() -> home.getString(codeAndText[1]).equals(info.getText().toString())));
        }
        // An error that comes while the waves fill cancels the fill, and no ad shows.
        assertTrue(host.waitFor(() -> NativeAdCache.getInstance().hasAvailableAd()));
        // The repository's LiveData is cast to MutableLiveData so the test can set states directly
        // on the main thread.
        MutableLiveData<CoreServiceState> states = (MutableLiveData<CoreServiceState>) CoreStateRepository.getInstance(host.app).getState();
        states.setValue(state(4));
        // The two states are set back to back with no looper time in between.
        states.setValue(state(6));
        assertEquals(View.GONE, home.findViewById(R.id.ll_native_ad_animator).getVisibility());
        // started also drains the queue, so any activity the earlier steps started would be
        // counted here too.
        assertFalse(started(TelsaVioAdActivity.class));
    }

    private static CoreServiceState state(int state) {
        CoreServiceState coreState = new CoreServiceState();
        coreState.setState(state);
        return coreState;
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Index 1 holds the y coordinate within the window.
        return location[1];
    }

    private String text(int id) {
        return ((TextView) home.getRootContentView().findViewById(id)).getText().toString();
    }

    private static Bitmap bitmapOf(HomeActivity home) {
        ImageView flag = home.getRootContentView().findViewById(cloud.zentetro.common.R.id.toolbar_right_action_iv);
        // null for any drawable that is not a BitmapDrawable, which then fails the identity check
        // in waitFor.
        return flag.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) flag.getDrawable()).getBitmap() : null;
    }

    /** Whether an activity of the type was started since the last look. */
    private boolean started(Class<?> type) {
        boolean found = false;
        Intent intent;
        while ((intent = shadowOf(host.app).getNextStartedActivity()) != null) {
            // An intent without a component is skipped rather than dereferenced. found stays true
            // once any match is seen, while the loop goes on draining.
            found |= intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName());
        }
        return found;
    }
}
