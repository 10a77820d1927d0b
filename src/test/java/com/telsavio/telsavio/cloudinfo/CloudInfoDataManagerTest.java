/*
 * Runs a real fetch of the cloud info from a local config server. It checks that the result is
 * parsed into AdListCache's grouped lists and the splash config, and that it is saved: a second
 * manager built afterwards reads the saved copy and sends no new request. tearDown stops the
 * server even when an assertion fails.
 */
package com.telsavio.telsavio.cloudinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cloud.zentetro.common.api.StateListener;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.stubs.server.CloudInfoRoute;
import cloud.zentetro.stubs.server.ConfigServer;

import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.cloudinfo.config.SplashAdConfig;
import com.telsavio.telsavio.util.AdListCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class CloudInfoDataManagerTest {

    private ConfigServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void fetchesKeepsAndHandsOnTheCloudInfo() throws Exception {
        Context context = TelsavioTestSupport.start();
        server = ConfigServer.start();
        server.useAsEndpoint();
        // The route is added under the same name that start gave SdkInfo, so the request path
        // begins with it.
        CloudInfoRoute.addTo(server, "cloudconfig");
        // A new manager is made after start and before any fetch, and getInfo is null until the
        // fetch.
        CloudInfoDataManager manager = TelsavioTestSupport.freshCloudInfo();
        assertNull(manager.getInfo());

        // Collects callback results: true for onConnected, false for onDisconnected or onError.
        final List<Boolean> results = new ArrayList<>();
        manager.fetchInfo(context, new StateListener() {
            @Override
            public void onConnected() {
                results.add(true);
            }

            @Override
            public void onDisconnected() {
                results.add(false);
            }

            @Override
            public void onError() {
                results.add(false);
            }
        });
        // A single idle may not deliver the answer, so the test polls for up to 10 s.
        TelsavioTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });

        // Exactly one callback arrives, and it is onConnected.
        assertEquals("[true]", results.toString());
        assertTrue(server.getRequests().get(0).startsWith("/cloudconfig?"));
        // Group 100000 holds seven units, and the seventh has sortIndex 100002.
        assertEquals(7, AdListCache.getAdsByType(100000).size());
        assertEquals(100002, AdListCache.getAdsByType(100000).get(6).getSortIndex());
        assertEquals(600001, AdListCache.getAdsByType(600000).get(0).getPriority());
        SplashAdConfig splash = manager.getInfo().getSplashAdCloud().get(0);
        assertEquals(3, splash.getSkipTime());
        assertEquals(5, splash.getCountdownTime());

        // The saved copy is what the next start reads, and no new fetch runs within two hours.
        CloudInfoDataManager restarted = TelsavioTestSupport.freshCloudInfo();
        assertEquals(4, restarted.getInfo().getAppPushConfig().size());
        // Called with a null listener, and the server's request count stays at 1.
        restarted.fetchInfo(context, null);
        assertEquals(1, server.getRequests().size());
    }
}
