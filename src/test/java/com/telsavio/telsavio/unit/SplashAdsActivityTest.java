/*
 * Runs the hot splash from end to end and checks the screen-lock state holder. The first test
 * loads splash cloud info into BannerAdCache, with the push image already in the image cache. It
 * checks that showHotSplash starts SplashAdsActivity only once the leave timestamp is more than
 * two minutes old. It then takes the screen through its count-down, the back key and skip, and
 * shows it a second time so a tap on the action opens the push. Both showings reuse the same
 * started intent, and events are read by name from TelsavioTestSupport and told apart by their
 * key_ad_action value.
 */
package com.telsavio.telsavio.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.prefs.Preferences;
import cloud.zentetro.common.storage.SettingsStore;

import com.telsavio.telsavio.R;
import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.cache.BannerAdCache;
import com.telsavio.telsavio.cloudinfo.bean.CloudInfoBean;
import com.telsavio.telsavio.unit.screenlock.ScreenLockManager;
import com.telsavio.telsavio.unit.screenlock.ScreenLockVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The hot splash: a splash push shown on return after two minutes away, with its count-down and skip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class SplashAdsActivityTest {

    @Test
    public void showsOnReturnAfterTwoMinutesCountsDownSkipsAndOpensOnATap() throws Exception {
        Application app = (Application) TelsavioTestSupport.start();
        CloudInfoBean info = TelsavioTestSupport.useInfoWith("splash_ad_cloud", "[{\"type\":\"spl_ydx_n\",\"priority\":500001,"
                + "\"weight\":1,\"unitId\":\"50002\",\"sortIndex\":100001,\"skiptime\":30,\"countdowntime\":3}]");
        // The push image as the image cache keeps it once downloaded.
        File image = File.createTempFile("push", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The settings entry is keyed by the first push's image URL and holds the temp file's
        // path, so load() finds the image already there.
        SettingsStore.getInstance(app).putString(info.getAppPushConfig().get(0).getPushImageUrl(), image.getPath());
        BannerAdCache.getInstance().load();

        HotSplashHelper.recordLeaveTimestamp();
        HotSplashHelper.showHotSplash(app);
        // The leave time was only just recorded, which is too recent, so nothing starts.
        assertNull(shadowOf(app).getNextStartedActivity());
        // 121000 ms puts the leave time 2 min 1 s in the past, just over the two minutes, so the
        // next call starts the splash.
        Preferences.putLong(HotSplashHelper.LEAVE_APP_TIMESTAMP_KEY, System.currentTimeMillis() - 121000);
        HotSplashHelper.showHotSplash(app);
        Intent started = shadowOf(app).getNextStartedActivity();

        // A first activity without a push closes at once; it loads the layout's classes, so the
        // count-down of the next one starts on time.
        Robolectric.buildActivity(SplashAdsActivity.class, new Intent()).setup();
        ActivityController<SplashAdsActivity> controller = Robolectric.buildActivity(SplashAdsActivity.class, started).setup();
        final SplashAdsActivity activity = controller.get();
        final View skip = activity.findViewById(R.id.spalsh_ads_skip_btn);
        assertEquals("A stand-in push that opens a store page",
                ((TextView) activity.findViewById(R.id.splash_ads_action_str)).getText());
        // Skip starts out disabled. waitUntil polls until the count-down enables it, and the
        // count-down text then reads Skip.
        assertFalse(skip.isEnabled());
        TelsavioTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return skip.isEnabled();
            }
        });
        assertEquals("Skip", ((TextView) activity.findViewById(R.id.splash_ads_count_down_str)).getText());
        // Back is consumed while the splash is up: onKeyDown returns true and the screen does not
        // finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        // The ripple layout hands its click listener to its one child.
        activity.findViewById(R.id.splash_ads_count_down_str).performClick();

        assertTrue(activity.isFinishing());
        // Splash events: shown (1), the listener's onAdShown (2), skipped (5).
        assertEquals(3, TelsavioTestSupport.events("event_ad_splash_unit").size());
        assertEquals(5, TelsavioTestSupport.events("event_ad_splash_unit").get(2).second.getInt("key_ad_action"));
        // A positive value stored under spl_ydx_n shows that a time was written for this unit when
        // it was skipped.
        assertTrue(SettingsStore.getInstance(app).getLong("spl_ydx_n", 0) > 0);
        // Destroyed as the system does after finish(), so its count-down ends with this test.
        controller.pause().stop().destroy();

        // Shown again, a tap on its action opens the push and counts as a click (6).
        controller = Robolectric.buildActivity(SplashAdsActivity.class, started).setup();
        // A second controller on the same intent gives a fresh activity. This time the tap is on
        // the action description rather than on skip.
        controller.get().findViewById(R.id.splash_ads_action_description).performClick();
        assertTrue(controller.get().isFinishing());
        List<Pair<String, Bundle>> events = TelsavioTestSupport.events("event_ad_telsavio_unit");
        // The click is logged as a telsavio unit event, not a splash one, and it is the latest of
        // those events.
        assertEquals(6, events.get(events.size() - 1).second.getInt("key_ad_action"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aLockStateSetLaterReachesThoseAlreadyObservingIt() {
        final List<Boolean> states = new ArrayList<>();
        // observeForever attaches an observer without a lifecycle, so it receives values with no
        // activity present. The VM is created before the state is set.
        new ScreenLockVM(RuntimeEnvironment.getApplication()).getLockState().observeForever(states::add);
        ScreenLockManager.getInstance().setLockState(true);
        // Only the last value is checked, since the observer may have received an earlier value
        // when it attached.
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));
    }
}
