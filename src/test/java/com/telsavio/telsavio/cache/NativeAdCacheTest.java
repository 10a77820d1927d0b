/*
 * Checks NativeAdCache binding a loaded native ad into a FrameLayout. A content ad becomes a
 * NativeContentAdView child, while a custom push card counts its show and clicks in AdPushManager,
 * starts the push's store activity and logs analytics events. Each test replaces only
 * native_ad_cloud in the data file's config, so the pushes and other lists of that file stay
 * available to the card.
 */
package com.telsavio.telsavio.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.TextView;

import cloud.zentetro.common.app.CommonApplication;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.telsavio.telsavio.R;
import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.TelsavioTestSupport.RecordingListener;
import com.telsavio.telsavio.util.AdPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Native ads bound into a container of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class NativeAdCacheTest {

    private Application app;
    private FrameLayout container;
    private RecordingListener listener;

    @Before
    public void setUp() throws Exception {
        TelsavioTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        // A new container for each test, so child 0 is always the view that this test's show
        // added.
        container = new FrameLayout(app);
        listener = new RecordingListener();
    }

    @Test
    public void admobNativeAdIsBoundIntoTheContainer() throws Exception {
        // The code goes into the unit's priority field; load also runs the looper, so the ad is
        // ready before showNativeAd.
        load(400002);

        // There is no idle after showNativeAd, so the view and the shown callback are already in
        // place when it returns.
        NativeAdCache.getInstance().showNativeAd(container, listener);

        NativeContentAdView adView = (NativeContentAdView) container.getChildAt(0);
        assertEquals("Stand-in content ad", ((TextView) adView.getHeadlineView()).getText());
        assertEquals("[shown nat_n]", listener.calls.toString());
    }

    @Test
    public void customPushCardCountsItsShowAndOpensThePushOnTap() throws Exception {
        load(400001);

        NativeAdCache.getInstance().showNativeAd(container, listener);
        assertEquals("Stand-in store push", ((TextView) container.findViewById(R.id.txt_content_ad_title)).getText());
        // The button click is reported with where 2 and the tap on the card's root view with where
        // 1, in that order.
        container.findViewById(R.id.btn_content_ad_action).performClick();
        container.getChildAt(0).performClick();

        assertEquals("[shown nat_n, clicked nat_n 2, clicked nat_n 1]", listener.calls.toString());
        // Counters are keyed by platform code and the push's adId. The one show gives 1, and the
        // two clicks give 2.
        String key = AdPushManager.getInstance().buildKey(400001, "standin_store");
        assertEquals(1, AdPushManager.getInstance().getShowCount(key));
        assertEquals(2, AdPushManager.getInstance().getClickCount(key));
        // getNextStartedActivity removes and returns the earliest started activity; its data must
        // start with the pushed package's store address.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertTrue(store.getDataString().startsWith("market://details?id=com.example.standin.store_native"));
        // Logged on show (1), then as a click (6) for the button and for the card.
        List<Pair<String, Bundle>> events = TelsavioTestSupport.events("event_ad_telsavio_unit");
        // Index 0 is the show; only the two click events have their action checked.
        assertEquals(3, events.size());
        assertEquals(6, events.get(1).second.getInt("key_ad_action"));
        assertEquals(6, events.get(2).second.getInt("key_ad_action"));
    }

    private void load(int code) throws Exception {
        // useInfoWith keeps the rest of the data file's config, including the push that the card's
        // title and key come from.
        TelsavioTestSupport.useInfoWith("native_ad_cloud",
                "[{\"type\":\"nat_n\",\"priority\":" + code + ",\"weight\":1,\"unitId\":\"standin-native\"}]");
        NativeAdCache.getInstance().load();
        TelsavioTestSupport.idle();
    }
}
