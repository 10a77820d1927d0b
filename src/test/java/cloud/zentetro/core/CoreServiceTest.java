/*
 * End-to-end tests of CoreService on the CoreRig fixture with a loopback VPN server. Each test
 * caches a server list or sends start intents, lets VpnController or the rig drive the service,
 * and waits for state 4 or for state 6 with an error code; connect() is the shared start-and-wait
 * path. The tests check the tunnel the service builds, traffic totals and the report intent sent
 * on disconnect, state delivery to repositories and callbacks, codes for failed starts,
 * reconnects, consent and the twelve-hour watchdog. tearDown closes the rig after every test.
 */
package cloud.zentetro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.config.ServiceActions;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.core.constants.CoreStatusCodes;
import cloud.zentetro.core.control.VpnController;
import cloud.zentetro.core.mvvm.ConnectedServerRepository;
import cloud.zentetro.core.mvvm.CoreStateRepository;
import cloud.zentetro.core.proxyapps.InstalledApps;
import cloud.zentetro.core.proxyapps.ProxyApps;
import cloud.zentetro.stubs.host.ShadowVpnServiceBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVpnService;

import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class CoreServiceTest {

    private CoreRig rig;

    @Before
    public void setUp() throws Exception {
        // A new rig for each test resets the singletons and starts a new server.
        rig = new CoreRig();
    }

    @After
    public void tearDown() throws Exception {
        rig.close();
    }

    private void connect() throws Exception {
        // VpnController sends its intents through the app; idle forwards them to the service
        // before the wait.
        VpnController.start(rig.app);
        rig.idle();
        rig.waitForState(4);
    }

    @Test
    public void connectsThenDisconnectsWithTrafficInReport() throws Exception {
        // The second server's port is closed, so its probe fails and the live one wins.
        rig.cacheServers(rig.server.getPort(), closedPort());
        connect();
        assertEquals("C0", rig.service.getServer().getCountry());
        ShadowVpnServiceBuilder tun = ShadowVpnServiceBuilder.getLastEstablished();
        // Routes are compared in swapped order: index 1 holds the IPv4 default route and index 0
        // the IPv6 one.
        assertEquals(Arrays.asList("0.0.0.0/0", "::/0"), Arrays.asList(tun.getRoutes().get(1), tun.getRoutes().get(0)));
        assertEquals(Arrays.asList("26.26.26.1/24", "fdfe:dcba:9876::1/126"), tun.getAddresses());
        assertEquals(Arrays.asList("8.8.8.8"), tun.getDnsServers());
        assertEquals(1500, tun.getMtu());
        // The session name is the app title configured in CoreRig.
        assertEquals(rig.app.getString(ResourceConfig.getTitleRes()), tun.getSession());

        // The tun process sends its first totals once it holds the tunnel; the notification shows
        // a new speed at most once a second after that.
        rig.waitFor(() -> rig.service.getViewModel().getBuffer().getValue() != null);
        // 1100 ms clears the one-second limit, so the next totals update also refreshes the
        // notification speed.
        Thread.sleep(1100);
        // The 1500 bytes written into the tunnel device count as upload, which the totals buffer
        // holds as its first long.
        try (FileOutputStream device = new FileOutputStream(tun.getDevice())) {
            device.write(new byte[1500]);
        }
        // Ten seconds of wall-clock time for the upload total to reach exactly 1500.
        long deadline = System.currentTimeMillis() + 10000;
        ByteBuffer totals;
        while ((totals = rig.service.getViewModel().getBuffer().getValue()) == null || totals.getLong(0) != 1500) {
            assertTrue("no traffic totals", System.currentTimeMillis() < deadline);
            rig.idle();
            Thread.sleep(20);
        }
        Notification notification = shadowOf(rig.service).getLastForegroundNotification();
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("KB/s"));
        // Advancing the clock three minutes sets the session length, which the report shows as
        // 180000 ms.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));

        VpnController.stop(rig.app);
        rig.idle();
        rig.waitForState(6);
        List<Intent> reports = rig.waitForStartedActivities(ServiceActions.DISCONNECT_REPORT_ACTION);
        assertEquals(1, reports.size());
        Bundle extras = reports.get(0).getExtras();
        assertEquals("C0", extras.getString("param_region_code"));
        assertEquals("127.0.0.1", extras.getString("param_server_ip"));
        assertEquals(180000L, extras.getLong("param_connected_milli_seconds"));
        // Upload is the 1500 bytes written; download is 0 because nothing came back.
        assertEquals(1500L, extras.getLong("param_upload_total"));
        assertEquals(0L, extras.getLong("param_download_total"));

        // A second session without traffic counts from zero.
        connect();
        // Waits until the new session's totals read zero, so the buffer no longer holds the first
        // session's 1500.
        rig.waitFor(() -> rig.service.getViewModel().getBuffer().getValue().getLong(0) == 0);
        VpnController.stop(rig.app);
        rig.idle();
        rig.waitForState(6);
        extras = rig.waitForStartedActivities(ServiceActions.DISCONNECT_REPORT_ACTION).get(0).getExtras();
        assertEquals(0L, extras.getLong("param_upload_total"));
        assertEquals(0L, extras.getLong("param_download_total"));
    }

    @Test
    public void stateCodeAndServerReachTheUi() throws Exception {
        rig.cacheServers(rig.server.getPort());
        CoreStateRepository states = CoreStateRepository.getInstance(rig.app);
        ConnectedServerRepository servers = ConnectedServerRepository.getInstance(rig.app);
        // An observer keeps the connected-server LiveData active while the test reads it.
        servers.getConnectedServer().observeForever(s -> { });
        connect();
        rig.waitFor(() -> states.getState().getValue().getState() == 4 && servers.getConnectedServer().getValue() != null);
        assertEquals("C0", servers.getConnectedServer().getValue().getCountry());

        // Each client that registers beside the others gets the current state at once.
        int[] received = new int[5];
        for (int i = 0; i < received.length; i++) {
            final int ix = i;
            rig.service.addListener(new CoreStateCallback.Stub() {
                @Override public void onStateChanged(int state, int code, int progress) {
                    received[ix] = state;
                }
            });
        }
        rig.waitFor(() -> Arrays.stream(received).allMatch(s -> s == 4));

        // PORT_IN_USE moves the shared state to 6 and carries the code into the repository.
        rig.service.onError(CoreStatusCodes.PORT_IN_USE, null);
        rig.waitFor(() -> states.getState().getValue().getState() == 6);
        assertEquals(CoreStatusCodes.PORT_IN_USE, states.getState().getValue().getErrorCode());
    }

    @Test
    public void failedStartsStopWithTheirCode() throws Exception {
        // Three starts run in turn, each after the previous stop: an empty list, a server on a
        // closed port, then the live server with an empty password, each ending with its own code.
        rig.start();
        rig.waitForStop(CoreStatusCodes.SERVER_LIST_EMPTY);
        rig.start(rig.vpnServer("US", closedPort(), "pass"));
        rig.waitForStop(CoreStatusCodes.ERROR_CONNECT_FAILED);
        rig.start(rig.vpnServer("US", rig.server.getPort(), ""));
        rig.waitForStop(CoreStatusCodes.PROFILE_NOT_RESOLVED);
        // None of these failures opens a report.
        assertTrue(rig.startedActivities(ServiceActions.DISCONNECT_REPORT_ACTION).isEmpty());
    }

    @Test
    public void startWhileConnectedReconnects() throws Exception {
        rig.cacheServers(rig.server.getPort());
        connect();
        ShadowVpnServiceBuilder first = ShadowVpnServiceBuilder.getLastEstablished();
        rig.start(rig.vpnServer("DE", rig.server.getPort(), "pass"));
        // A builder different from the first one shows the tunnel was rebuilt for the DE server.
        rig.waitFor(() -> ShadowVpnServiceBuilder.getLastEstablished() != first);
        rig.waitForState(4);
        assertEquals("DE", rig.service.getServer().getCountry());
        // Switching servers while connected opens no report.
        assertTrue(rig.startedActivities(ServiceActions.DISCONNECT_REPORT_ACTION).isEmpty());
    }

    @Test
    public void withoutConsentAsksForItAndConnectsOnceGiven() throws Exception {
        rig.cacheServers(rig.server.getPort());
        // A non-null prepare result means consent is missing, so the service stops in state 6 and
        // starts VPNEnsureActivity.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        VpnController.start(rig.app);
        rig.idle();
        rig.waitForState(6);
        List<Intent> asks = rig.startedActivities(null);
        assertEquals(VPNEnsureActivity.class.getName(), asks.get(0).getComponent().getClassName());

        VPNEnsureActivity activity = Robolectric.buildActivity(VPNEnsureActivity.class, asks.get(0)).setup().get();
        // 100 ms of looper time lets the activity launch the consent intent for a result.
        rig.idleFor(Duration.ofMillis(100));
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("consent", consent.getAction());
        // Clearing the prepare result before RESULT_OK arrives lets the next prepare succeed, so
        // the connection completes.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        rig.waitForState(4);
    }

    @Test
    public void watchdogDisconnectsAfterTwelveHours() throws Exception {
        rig.cacheServers(rig.server.getPort());
        connect();
        // Twelve hours of clock time triggers the watchdog, which stops with code NONE and opens
        // no report.
        ShadowSystemClock.advanceBy(Duration.ofHours(12));
        rig.waitForStop(CoreStatusCodes.NONE);
        assertTrue(rig.startedActivities(ServiceActions.DISCONNECT_REPORT_ACTION).isEmpty());
    }

    @Test
    public void savedProxyAppsBypassTheTunnel() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(rig.app.getPackageManager()).installPackage(other);
        ProxyApps.setProxyAppsEnabled(true);
        // com.example.gone is not installed, so getSelectedApps keeps only com.example.other.
        ProxyApps.saveProxyAppPackages(new LinkedHashSet<>(Arrays.asList("com.example.other", "com.example.gone")));
        assertEquals("com.example.other", InstalledApps.getSelectedApps(rig.app).get(0).packageName);
        assertEquals(1, InstalledApps.getSelectedApps(rig.app).size());

        rig.cacheServers(rig.server.getPort());
        connect();
        // The selected apps are set as disallowed applications, so their traffic bypasses the
        // tunnel.
        assertEquals(Arrays.asList("com.example.other"), ShadowVpnServiceBuilder.getLastEstablished().getDisallowedApplications());
    }

    private static int closedPort() throws Exception {
        // Binding port 0 takes a free port, and closing the socket at once leaves a port where
        // nothing listens.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
