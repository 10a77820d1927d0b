/*
 * Checks interstitial units whose platform code yields a native ad. InterstitialAdCache.showAd
 * starts NativeAdActivity, which the test builds from the started intent and drives through its
 * lifecycle with Robolectric. One test closes a content ad with its close icon, and the other
 * shows an install ad with the limit count at 2.
 */
package com.telsavio.telsavio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cloud.zentetro.common.app.CommonApplication;

import com.telsavio.telsavio.R;
import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.TelsavioTestSupport.RecordingListener;
import com.telsavio.telsavio.ads.AdmobNativeAd;
import com.telsavio.telsavio.cache.InterstitialAdCache;
import com.telsavio.telsavio.runtime.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Native ads of the interstitial cache, shown full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class NativeAdActivityTest {

    private RecordingListener listener;

    @Before
    public void setUp() throws Exception {
        TelsavioTestSupport.start();
        listener = new RecordingListener();
    }

    @Test
    public void adxContentAdShowsFullScreenAndClosesOnItsCloseIcon() {
        NativeAdActivity activity = showUnit(100010);

        assertEquals("Stand-in content ad", ((TextView) activity.findViewById(R.id.contentad_headline)).getText());
        activity.findViewById(R.id.iv_admob_native_close).performClick();

        // closed is reported with an empty placement, unlike shown.
        assertEquals("[shown admob_native, closed ]", listener.calls.toString());
        assertTrue(activity.isFinishing());
        // Closing also drops the native ad that AdmobNativeAd holds statically.
        assertNull(AdmobNativeAd.nativeAd);
    }

    @Test
    public void admobInstallAdShowsInTheInstallLayout() {
        // Set after start, which resets it to 0, and before the unit is loaded; with the limit
        // count at 2 the install layout is expected.
        AppState.setLimitCount(2);

        NativeAdActivity activity = showUnit(100008);

        assertEquals("Stand-in app install ad", ((TextView) activity.findViewById(R.id.appinstall_headline)).getText());
        // Nothing is closed here, so only the show is recorded.
        assertEquals("[shown admob_native]", listener.calls.toString());
    }

    private NativeAdActivity showUnit(int code) {
        TelsavioTestSupport.useInfo("{\"error\":0,\"connect_ad_cloud\":[{\"type\":\"cot_n\",\"priority\":" + code
                + ",\"weight\":1,\"unitId\":\"standin-native\"}]}");
        InterstitialAdCache.getInstance().load();
        TelsavioTestSupport.idle();
        // showAd starts an activity rather than showing in place, so the test takes its intent
        // from the application shadow.
        InterstitialAdCache.getInstance().showAd(listener);
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NativeAdActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, and the views asserted on exist only after that.
        return Robolectric.buildActivity(NativeAdActivity.class, started).setup().get();
    }
}
