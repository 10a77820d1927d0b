/*
 * Checks that after a push with a package name is dispatched, an install broadcast is reported
 * only for that package. Dispatching stores the push under an observe key for its package. A
 * broadcast for another package then logs nothing, and one for the pushed package logs a single
 * event with action 5 and the push's adId as platform id.
 */
package com.telsavio.telsavio.install;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cloud.zentetro.common.app.CommonApplication;

import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.platform.telsavio.PushNavigator;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioPushBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class TelsaVioPackageReceiverTest {

    @Test
    public void reportsTheInstallOfAPushedPackageOnly() throws Exception {
        Application app = (Application) TelsavioTestSupport.start();
        TelsaVioPushBean bean = new TelsaVioPushBean();
        bean.setPushId(7);
        bean.setAdId("pushed");
        bean.setPushType(1);
        bean.setClickUrl("market://details?id=com.example.pushed");
        bean.setPackageName("com.example.pushed");
        // Dispatch must come before the broadcasts. The _native suffix is appended to the click
        // URL, as PushNavigatorTest shows with _splash.
        PushNavigator.dispatchPush(app, bean, "_native");

        // An unrelated package goes first, so the single event proves the filter rather than
        // merely that any install is reported.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.pushed")));
        // Runs the looper so the receiver's work is done before the events are counted.
        TelsavioTestSupport.idle();

        assertEquals(1, TelsavioTestSupport.events("event_ad_telsavio_unit").size());
        Bundle report = TelsavioTestSupport.events("event_ad_telsavio_unit").get(0).second;
        assertEquals(5, report.getInt("key_ad_action"));
        assertEquals("pushed", report.getString("key_platform_id"));
    }
}
