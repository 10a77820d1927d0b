/*
 * Checks how CustomPushLoader picks a push for one platform: of six pushes, every one but open is
 * ruled out by a single reason. ended is past its end day, installed names an installed package,
 * and clicked has reached clickCountMax 1. delayed was shown just before, with showDelayMin 1.0,
 * and later has weight 2 against open's weight 1, so the loader reports loaded with open as its
 * first push.
 */
package com.telsavio.telsavio.platform.telsavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import cloud.zentetro.common.app.CommonApplication;

import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.listener.TelsaVioLoadListener;
import com.telsavio.telsavio.util.AdPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class CustomPushLoaderTest {

    @Test
    public void picksTheLightestPushInDateNotInstalledAndNotCapped() throws Exception {
        TelsavioTestSupport.start();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Robolectric's package manager shadow now reports this package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        TelsavioTestSupport.useInfo("{\"error\":0,\"app_push_config\":["
                + push("ended", null) + "," + push("installed", "com.example.installed") + ","
                + push("clicked", null) + "," + push("delayed", null) + "," + push("later", null) + ","
                + push("open", null) + "],"
                + "\"telsavio_show_config\":[{\"platformId\":100005,\"sceneConfigs\":["
                + scene("ended", 1, -10, -1) + "," + scene("installed", 1, -1, 1) + "," + scene("clicked", 1, -1, 1) + ","
                + scene("delayed", 1, -1, 1) + "," + scene("later", 2, -1, 1) + "," + scene("open", 1, -1, 1) + "]}]}");
        AdPushManager pushes = AdPushManager.getInstance();
        // One click recorded on this key reaches clickCountMax 1.
        pushes.incrementClickCount(pushes.buildKey(100005, "clicked"));
        // Recording a show now places delayed within its show delay.
        pushes.recordShown(pushes.buildKey(100005, "delayed"));
        final StringBuilder result = new StringBuilder();
        CustomPushLoader loader = new CustomPushLoader();
        loader.setLoadListener(new TelsaVioLoadListener() {
            @Override
            public void onLoad() {
                result.append("loaded");
            }

            @Override
            public void onLoadFailed() {
                result.append("failed");
            }
        });

        // onLoad has been called by the time loadPushes returns, because the assertion follows
        // with no looper run.
        loader.loadPushes(100005);

        assertEquals("loaded", result.toString());
        assertEquals("open", loader.getFirstPush().getAdId());
    }

    private static String push(String adId, String packageName) {
        // Every push has pushType 2. Only installed gets a pushPackageName, which is all that sets
        // it apart from open.
        return "{\"pushId\":1,\"adId\":\"" + adId + "\",\"pushType\":2,\"landingUrl\":\"https://example.com/" + adId + "\""
                + (packageName == null ? "" : ",\"pushPackageName\":\"" + packageName + "\"") + "}";
    }

    private static String scene(String adId, int weight, int startDay, int endDay) {
        // Every scene has showCountMax 0, and open is still chosen with it.
        return "{\"adId\":\"" + adId + "\",\"weight\":" + weight + ",\"showDelayMin\":1.0,\"showCountMax\":0,\"clickCountMax\":1,"
                + "\"startDay\":\"" + day(startDay) + "\",\"endDay\":\"" + day(endDay) + "\"}";
    }

    private static String day(int offset) {
        // Gives a day offset from now, formatted as yyyy-MM-dd in the default time zone. For
        // example, scene("ended", 1, -10, -1) runs from ten days ago to yesterday. The L suffix
        // keeps the product in long arithmetic, because in int, 86400000 times an offset beyond 24
        // would overflow.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + offset * 86400000L);
    }
}
