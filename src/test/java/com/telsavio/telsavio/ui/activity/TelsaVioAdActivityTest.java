/*
 * Drives TelsaVioAdActivity through the interstitial cache under Robolectric. showCustomPush loads
 * the cache from cloud info holding one cot_telsavio_i entry, shows it with a RecordingListener
 * and returns the intent the cache started. Each test then builds the activity from that intent
 * and checks the listener calls, the show and click counts, the logged events and what the screen
 * starts or hides. The listener keeps its calls as strings in the order they came, so each
 * expected string also fixes the call order. TelsavioTestSupport.start() must run before the cache
 * is used, which is why showCustomPush and the bean test call it first.
 */
package com.telsavio.telsavio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cloud.zentetro.common.app.CommonApplication;

import com.telsavio.telsavio.R;
import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.TelsavioTestSupport.RecordingListener;
import com.telsavio.telsavio.cache.InterstitialAdCache;
import com.telsavio.telsavio.platform.telsavio.TelsaVioConstants;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.util.AdPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** An in-house push shown full screen by the interstitial cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class TelsaVioAdActivityTest {

    @Test
    public void customPushShowsFullScreenCountsAndOpensOnTap() throws Exception {
        RecordingListener listener = new RecordingListener();
        // The intent comes from the cache's own showAd, so the activity gets exactly the extras
        // the cache put in it.
        Intent started = showCustomPush(listener);
        Application app = RuntimeEnvironment.getApplication();

        ActivityController<TelsaVioAdActivity> controller =
                Robolectric.buildActivity(TelsaVioAdActivity.class, started).setup();
        TelsaVioAdActivity activity = controller.get();
        assertEquals("Stand-in store push", ((TextView) activity.findViewById(R.id.app_push_title)).getText());
        activity.findViewById(R.id.app_push_action_btn).performClick();
        // Pause, stop and destroy all run before the checks, so whatever the screen reports on
        // leaving is part of the listener calls and the events asserted next.
        controller.pause().stop().destroy();

        assertEquals("[shown cot_telsavio_i, clicked cot_telsavio_i 2, closed cot_telsavio_i]", listener.calls.toString());
        // The count key is built from the same priority and name the cache uses. A count of 1 for
        // both shows that the one show and the one tap were each counted once.
        String key = AdPushManager.getInstance().buildKey(100005, "standin_store");
        assertEquals(1, AdPushManager.getInstance().getShowCount(key));
        assertEquals(1, AdPushManager.getInstance().getClickCount(key));
        assertTrue(activity.isFinishing());
        // The button tap started an activity whose data is the store link. getNextStartedActivity
        // takes it off the application's queue.
        assertEquals("market://details?id=com.example.standin.store_interstitial_btn",
                shadowOf(app).getNextStartedActivity().getDataString());
        // Logged on create (1), on the tap (6) and with the shown time on destroy (7).
        assertEquals(3, TelsavioTestSupport.events("event_ad_telsavio_unit").size());
        assertEquals(6, TelsavioTestSupport.events("event_ad_telsavio_unit").get(1).second.getInt("key_ad_action"));
        assertEquals(7, TelsavioTestSupport.events("event_ad_telsavio_unit").get(2).second.getInt("key_ad_action"));
    }

    @Test
    public void imageTapIsLoggedAsAClick() throws Exception {
        RecordingListener listener = new RecordingListener();
        TelsaVioAdActivity activity = Robolectric.buildActivity(TelsaVioAdActivity.class, showCustomPush(listener))
                .setup().get();

        activity.findViewById(R.id.app_push_main_img).performClick();

        // The image tap reports 1 as its click argument, where the action button reports 2, so the
        // two taps can be told apart. No closed call is listed because this activity is never
        // destroyed.
        assertEquals("[shown cot_telsavio_i, clicked cot_telsavio_i 1]", listener.calls.toString());
        assertEquals(6, TelsavioTestSupport.events("event_ad_telsavio_unit").get(1).second.getInt("key_ad_action"));
    }

    @Test
    public void beanWithoutItsPushClosesTheScreen() throws Exception {
        TelsavioTestSupport.start();
        // A bare TelsaVioSplashPushBean holds no push, and the screen has to finish by itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelsaVioAdActivity.class)
                .putExtra(TelsaVioConstants.EXTRA_PUSH_BEAN, new TelsaVioSplashPushBean());

        ActivityController<TelsaVioAdActivity> controller = Robolectric.buildActivity(TelsaVioAdActivity.class, intent).setup();
        controller.pause().stop().destroy();

        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void shineNeverStartsOnAClosedScreen() throws Exception {
        ActivityController<TelsaVioAdActivity> controller =
                Robolectric.buildActivity(TelsaVioAdActivity.class, showCustomPush(new RecordingListener())).setup();
        controller.pause().stop().destroy();

        // Advances the main looper 1.5 s past destroy, so any delayed start of the shine posted
        // while the screen was up gets its chance to run. The encourage_light view must still be
        // INVISIBLE afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.encourage_light).getVisibility());
    }

    /** Shows the data file's store push through the interstitial cache; returns the screen's intent. */
    private static Intent showCustomPush(RecordingListener listener) throws Exception {
        TelsavioTestSupport.start();
        // One connect_ad_cloud entry of type cot_telsavio_i, so the cache has only this in-house
        // source to load.
        TelsavioTestSupport.useInfoWith("connect_ad_cloud",
                "[{\"type\":\"cot_telsavio_i\",\"priority\":100005,\"weight\":1,\"unitId\":\"100001\"}]");
        InterstitialAdCache.getInstance().load();
        InterstitialAdCache.getInstance().showAd(listener);
        // This is the intent showAd started, or null if it started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
