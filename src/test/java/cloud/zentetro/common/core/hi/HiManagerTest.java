/*
 * Drives the server-list fetch against a local config server and records, in one shared list, the
 * order in which the bus event and the listener callbacks arrive. A successful fetch must announce
 * the update on the event bus before reporting connected, send a reload request that carries a
 * language parameter, and leave a decrypted list in the cache. A failing fetch must report error
 * and then disconnected, with no event.
 */
package cloud.zentetro.common.core.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import cloud.zentetro.common.CommonTestSupport;
import cloud.zentetro.common.api.StateListener;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.config.event.model.HiUpdatedEvent;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.core.hi.response.HiResponse;
import cloud.zentetro.common.init.ApiInitConstants;
import cloud.zentetro.stubs.server.ConfigServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class HiManagerTest {

    /**
     * Filled both by the bus subscriber and by the listener, so the order of entries shows which
     * of them was called first.
     */
    private final List<String> calls = new ArrayList<>();
    private ConfigServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CommonTestSupport.resetSingleton(HiManager.class, "instance");
        server = ConfigServer.start();
        // Registering lets onHiUpdated receive HiUpdatedEvent; tearDown unregisters it and stops
        // the server so neither carries over into the next test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onHiUpdated(HiUpdatedEvent event) {
        calls.add("event");
    }

    @Test
    public void fetchServersCachesTheDecryptedListAndAnnouncesIt() throws Exception {
        server.useAsEndpoint();

        HiManager.getInstance(app).fetchServers(listener());
        // The fetch finishes on another thread, so the test waits for the connected callback,
        // which is the last entry expected.
        CommonTestSupport.waitUntil(() -> calls.contains("connected"));

        assertEquals("[event, connected]", calls.toString());
        assertTrue(server.getRequests().get(0).startsWith("/reload?"));
        assertTrue(server.getRequests().get(0).contains("&lang="));
        HiResponse cached = HiManager.getInstance(app).readCachedResponse();
        assertEquals(3, cached.getServers().size());
        VPNServer us = cached.getServers().get(0).getServers().get(0);
        // The first server of the first cached group decodes to the local address, port 8388 and
        // cipher aes-256-gcm.
        assertEquals("127.0.0.1:8388 aes-256-gcm", us.getAddress() + ":" + us.getPort() + " " + us.getCipher());
    }

    @Test
    public void failedFetchTriesTheCachedCandidateHostsThenFails() throws Exception {
        // The cached config lists one candidate host, so after the configured endpoint fails
        // exactly one more host remains to try.
        CommonTestSupport.cacheServerList(app, "{\"error\":0,\"ss\":[],\"cfg\":{\"servs\":[\"127.0.0.1\"]}}");
        // The app's blank endpoint: only the cached candidate (port 80, nothing listening) is left.
        ApiInitConstants.setEndpoint(new Pair<>("", 0), ApiInitConstants.ApiVersion.V2);

        HiManager.getInstance(app).fetchServers(listener());
        CommonTestSupport.waitUntil(() -> calls.contains("disconnected"));

        // There is no "event" entry: a failed fetch never announces an update.
        assertEquals("[error, disconnected]", calls.toString());
    }

    private StateListener listener() {
        return new StateListener() {
            @Override public void onConnected() { calls.add("connected"); }
            @Override public void onDisconnected() { calls.add("disconnected"); }
            @Override public void onError() { calls.add("error"); }
        };
    }
}
