/*
 * Sets up a whole app process for Robolectric tests and gives the tests ways to drive it. The
 * constructor starts the loopback config server, adds the cloud info route for the SDK token and
 * points the endpoint at the server. It then changes the application's directories by reflection,
 * grants VPN consent and calls newProcess. newProcess clears the static instance fields of the
 * listed singletons, then creates and binds a CoreService. idle, waitFor and idleFor pump the main
 * looper and pass each started service intent on to that service, and stop must be called to shut
 * the config server.
 */
package zentetro.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.QueuedWork;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cloud.zentetro.common.config.ServiceActions;
import cloud.zentetro.common.core.hi.HiManager;
import cloud.zentetro.common.flag.FlagLoader;
import cloud.zentetro.common.mvvm.InfoRepository;
import cloud.zentetro.core.CoreService;
import cloud.zentetro.core.CoreServiceManager;
import cloud.zentetro.core.mvvm.ConnectedServerRepository;
import cloud.zentetro.core.mvvm.CoreStateRepository;
import cloud.zentetro.stubs.server.CloudInfoRoute;
import cloud.zentetro.stubs.server.ConfigServer;

import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.runtime.SdkInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * What a device gives the app under Robolectric: a fresh process (singletons of an earlier test
 * dropped), the config server on loopback as the endpoint, the native library dir on the
 * stand-ins, VPN consent given, and a CoreService that bindService reaches and that gets the
 * intents started for it. restart() starts the app again as a new process.
 */
public class AppHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public final ConfigServer config;
    /**
     * Replaced on every newProcess. It is the service that bindService hands out and that receives
     * the started intents.
     */
    public CoreService service;

    public AppHost() throws Exception {
        config = ConfigServer.start();
        CloudInfoRoute.addTo(config, SdkInfo.getSdkToken());
        config.useAsEndpoint();
        // Native code is loaded from the JVM's own library path.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        // A short data dir, as on a device: unix socket paths in the files dir stay under 108 bytes.
        Field dataDir = Class.forName("android.app.LoadedApk").getDeclaredField("mDataDirFile");
        // The base context's mPackageInfo holds the LoadedApk, whose mDataDirFile is swapped for a
        // new temp directory.
        Field packageInfo = app.getBaseContext().getClass().getDeclaredField("mPackageInfo");
        packageInfo.setAccessible(true);
        dataDir.setAccessible(true);
        dataDir.set(packageInfo.get(app.getBaseContext()), Files.createTempDirectory("app").toFile());
        Field filesDir = app.getBaseContext().getClass().getDeclaredField("mFilesDir");
        filesDir.setAccessible(true);
        // Clearing the cached files dir makes the context work it out again from the new data dir
        // the next time it is used.
        filesDir.set(app.getBaseContext(), null);
        // With null as the prepare result, VpnService.prepare reports that consent is already
        // given, so no consent activity is needed.
        ShadowVpnService.setPrepareResult(null);
        newProcess();
    }

    /**
     * A new process of the app: what it saved is on disk, its preferences are read back from their
     * file, the application is created again and the host's settings are given to it anew.
     */
    public void restart() throws Exception {
        // Waits for pending preference writes to reach disk before the process state is dropped,
        // so the restarted app can read them back.
        QueuedWork.waitToFinish();
        // Drops the cached context state, so preferences are loaded from their file and not from
        // memory.
        ShadowContextImpl.reset();
        app.onCreate();
        // Set after onCreate so that the loopback endpoint is the one in force.
        config.useAsEndpoint();
        newProcess();
    }

    private void newProcess() throws Exception {
        // Each listed class keeps its singleton in a static field named instance. Setting it to
        // null makes the next getInstance build a new one. A class without that field makes
        // getDeclaredField throw.
        for (Class<?> type : new Class<?>[]{CoreServiceManager.class, CoreStateRepository.class,
                ConnectedServerRepository.class, HiManager.class, InfoRepository.class, FlagLoader.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        TelsavioTestSupport.freshProcess();
        service = Robolectric.buildService(CoreService.class).create().get();
        // From here on, bindService for CoreService returns this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                service.onBind(new Intent(ServiceActions.CORE_SERVICE_ACTION)));
    }

    /** Runs the main looper and hands every intent started for the service to it. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Drains every queued start. Each intent is handed over with flags 0 and start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Example: a condition that becomes true after 300 ms returns true after about 15 rounds
        // of idle plus a 20 ms sleep. A condition that never holds returns false after 20 s.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            idle();
            Thread.sleep(20);
        }
        // One more idle lets the work posted by the change that met the condition run before the
        // caller checks.
        idle();
        return true;
    }

    /** Runs the main looper for a while, as the replies of the loopback servers come in. */
    public void idleFor(long millis) throws Exception {
        // The loop stops on wall-clock time, so how many rounds run depends on how long each idle
        // takes.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
    }

    public void stop() {
        config.stop();
    }
}
