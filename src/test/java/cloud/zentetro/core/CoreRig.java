/*
 * Shared fixture for the CoreService tests. Its constructor resets singletons, gives the app a
 * short data directory, configures the environment and resources, starts a loopback VpnServer on a
 * free port, then creates CoreService and registers its binder for bindService. Tests then cache a
 * server list or send start intents. They drive progress with idle and the waitFor methods, which
 * drain the main looper and forward every started-service intent to the service, because
 * Robolectric only records such intents. close must run after each test to end any session and
 * stop the server.
 */
package cloud.zentetro.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.common.CommonTestSupport;
import cloud.zentetro.common.config.ServiceActions;
import cloud.zentetro.common.core.hi.HiManager;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.core.constants.ConnectionStates;
import cloud.zentetro.core.constants.CoreStatusCodes;
import cloud.zentetro.core.mvvm.ConnectedServerRepository;
import cloud.zentetro.core.mvvm.CoreStateRepository;
import cloud.zentetro.core.proxyapps.ProxyAppsRepository;
import cloud.zentetro.stubs.server.VpnServer;
import co.vpnmelon.free.unblock.bottle.vpn.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Test rig (with CommonApplication as the application): the app set up as MyApplication and the
 * installer would (native library dir on the stand-ins), a CoreService that bindService reaches,
 * started-service intents delivered to it, and a loopback VPN server.
 */
class CoreRig {

    final Application app = RuntimeEnvironment.getApplication();
    CoreService service;
    VpnServer server;

    CoreRig() throws Exception {
        // Each listed class is reset through its static instance field, so no state from an
        // earlier test carries over.
        for (Class<?> c : new Class<?>[]{CoreServiceManager.class, CoreStateRepository.class,
                ConnectedServerRepository.class, ProxyAppsRepository.class, HiManager.class}) {
            CommonTestSupport.resetSingleton(c, "instance");
        }
        // Native libraries are loaded from the JVM's library path.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        // A short data dir, as on a device: unix socket paths in the files dir must stay under 108
        // bytes, and Robolectric's per-test folder is longer.
        Field dataDir = Class.forName("android.app.LoadedApk").getDeclaredField("mDataDirFile");
        // mPackageInfo on the base context holds the LoadedApk whose mDataDirFile receives the new
        // temp directory.
        Field packageInfo = app.getBaseContext().getClass().getDeclaredField("mPackageInfo");
        packageInfo.setAccessible(true);
        dataDir.setAccessible(true);
        dataDir.set(packageInfo.get(app.getBaseContext()), Files.createTempDirectory("core").toFile());
        Field filesDir = app.getBaseContext().getClass().getDeclaredField("mFilesDir");
        filesDir.setAccessible(true);
        // Clearing the cached files dir makes it be derived again from the new data dir instead of
        // the long default one.
        filesDir.set(app.getBaseContext(), null);
        AppEnvironment.configure(1, "1.0", app.getPackageName(), "test");
        ResourceConfig.configure(R.mipmap.ic_launcher, R.string.common_app_name, R.mipmap.ic_notify,
                R.color.materialGreen, R.mipmap.smart_flag, "VPN", "VPN");
        // A null prepare result means VPN consent counts as already given.
        ShadowVpnService.setPrepareResult(null);
        // Port 0 lets the system pick a free port, which tests read back with getPort.
        server = VpnServer.start(0);
        // Only create() runs; start intents reach the service through direct onStartCommand calls.
        service = Robolectric.buildService(CoreService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                service.onBind(new Intent(ServiceActions.CORE_SERVICE_ACTION)));
    }

    /** Caches a server list as HiManager keeps the config server's reply: one group per port. */
    void cacheServers(int... ports) throws Exception {
        StringBuilder groups = new StringBuilder();
        for (int i = 0; i < ports.length; i++) {
            // Group i gets name G<i>, country C<i>, id g<i> and one host at VpnServer.HOST on
            // ports[i]; no comma precedes the first group. For example, cacheServers(p, q) gives
            // G0/C0 on p and G1/C1 on q.
            groups.append(i == 0 ? "" : ",").append(String.format(Locale.ENGLISH,
                    "{\"n\":\"G%1$d\",\"c\":\"C%1$d\",\"i\":\"g%1$d\",\"h\":[{\"a\":\"%2$s\",\"r\":%3$d,"
                            + "\"m\":\"aes-256-gcm\",\"p\":\"loopback-pass\",\"c\":\"C%1$d\",\"i\":\"g%1$d-1\",\"k\":1}]}",
                    i, VpnServer.HOST, ports[i]));
        }
        // The groups are wrapped in a reply with error 0 and message ok.
        CommonTestSupport.cacheServerList(app, "{\"error\":0,\"message\":\"ok\",\"ss\":[" + groups + "]}");
    }

    /**
     * Only address, port, password and country are set; the address is always the loopback host.
     */
    VPNServer vpnServer(String country, int port, String password) {
        VPNServer s = new VPNServer();
        s.setAddress(VpnServer.HOST);
        s.setPort(port);
        s.setPassword(password);
        s.setCountry(country);
        return s;
    }

    /** Sends the start intent as VpnController does. */
    void start(VPNServer... servers) {
        ArrayList<VPNServer> list = new ArrayList<>();
        for (VPNServer s : servers) {
            list.add(s);
        }
        Intent intent = new Intent(app, CoreService.class);
        intent.putExtra(CoreService.EXTRA_KEY_METHOD, CoreService.EXTRA_VALUE_METHOD_START);
        intent.putParcelableArrayListExtra(CoreService.EXTRA_KEY_SERVER_LIST, list);
        // Delivered directly instead of through startService, with start id 1.
        service.onStartCommand(intent, 0, 1);
    }

    /** Runs the main looper and hands every started-service intent to the service. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        // Each call takes the next queued intent, so each is handed over once; intents queued
        // while one is being handled are picked up by the same loop.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(i, 0, 1);
        }
    }

    void waitForState(final int state) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.getState().getState() == state;
            }
        });
    }

    /** Waits for state 6 with the given code. */
    void waitForStop(final int code) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both state and code must match; a stop with any other code keeps waiting until
                // the deadline fails the test.
                return service.getState().getState() == 6 && service.getState().getErrorCode() == code;
            }
        });
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    void waitFor(Callable<Boolean> condition) throws Exception {
        // Twenty seconds of wall-clock time from System.currentTimeMillis, which
        // ShadowSystemClock.advanceBy does not move.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            // On timeout the message reports the state and error code that were reached.
            assertTrue("not reached; state " + service.getState().getState() + " code " + service.getState().getErrorCode(),
                    System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(20);
        }
        // A final idle forwards whatever the last step queued.
        idle();
    }

    void idleFor(Duration duration) {
        // idleFor advances the main looper's clock, running delayed messages due within the
        // duration, then forwards queued intents.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        idle();
    }

    /** Waits until the service has started an activity with the given action, and returns those. */
    List<Intent> waitForStartedActivities(final String action) throws Exception {
        final List<Intent> found = new ArrayList<>();
        waitFor(() -> {
            // startedActivities empties the queue on each call, so matches are gathered across
            // rounds; non-matching activities are dropped.
            found.addAll(startedActivities(action));
            return !found.isEmpty();
        });
        return found;
    }

    /** Activities started so far with the given action. */
    List<Intent> startedActivities(String action) {
        List<Intent> found = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            // A null action accepts every started activity.
            if (action == null || action.equals(i.getAction())) {
                found.add(i);
            }
        }
        return found;
    }

    /** Tears a session down without a report, so no process outlives the test. */
    void close() throws Exception {
        // Only a session that is neither idle nor in error is ended, through onError with code
        // NONE.
        if (!ConnectionStates.isIdleOrError(service.getState().getState())) {
            service.onError(CoreStatusCodes.NONE, null);
            waitForState(ConnectionStates.stateError);
        }
        server.stop();
    }
}
