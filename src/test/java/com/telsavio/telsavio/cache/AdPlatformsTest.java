/*
 * Checks that the platform code in a config unit leads each cache to a working ad: interstitials
 * that show and close, loads that end on no fill, a rewarded video, and the credit cache's
 * interstitial. Every test sets a config that holds only one list through useInfo and loads the
 * cache. It then runs the main looper so the load callback arrives, shows the ad and idles again
 * so the close arrives, and compares the callbacks in order.
 */
package com.telsavio.telsavio.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cloud.zentetro.common.app.CommonApplication;

import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.TelsavioTestSupport.RecordingListener;
import com.telsavio.telsavio.ads.BaseAd;
import com.telsavio.telsavio.listener.IAdVideoShowListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK platforms the caches build from the config's platform codes, each loaded and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class AdPlatformsTest {

    @Before
    public void setUp() throws Exception {
        TelsavioTestSupport.start();
    }

    @Test
    public void facebookAndAdxInterstitialsOpenAndClose() throws Exception {
        // The same steps run once per platform code. The unit's type carries the code, so the
        // placement in the expected calls differs each round, such as cot_100002, and start is
        // called again so the second round does not find the first round's ad.
        for (int code : new int[]{100002, 100009}) {
            TelsavioTestSupport.start();
            TelsavioTestSupport.useInfo("{\"error\":0,\"connect_ad_cloud\":[" + unit("cot_" + code, code) + "]}");
            InterstitialAdCache.getInstance().load();
            TelsavioTestSupport.idle();
            RecordingListener listener = new RecordingListener();

            InterstitialAdCache.getInstance().showAd(listener);
            TelsavioTestSupport.idle();

            // A single idle after showAd is enough for both show and close, and no click is
            // reported.
            assertEquals("[shown cot_" + code + ", closed cot_" + code + "]", listener.calls.toString());
        }
    }

    @Test
    public void admobAndAdxInterstitialLoadsEndOnNoFill() throws Exception {
        for (int code : new int[]{100001, 100009}) {
            TelsavioTestSupport.start();
            // The unitId no-fill makes the load fail, and the priority field holds the platform
            // code, just as unit builds it.
            TelsavioTestSupport.useInfo("{\"error\":0,\"connect_ad_cloud\":[{\"type\":\"cot_" + code + "\",\"priority\":"
                    + code + ",\"weight\":1,\"unitId\":\"no-fill\"}]}");
            InterstitialAdCache.getInstance().load();
            // isLoading is true straight after load, before any idle, so the request stays pending
            // until the looper runs.
            assertTrue(InterstitialAdCache.getInstance().isLoading());

            TelsavioTestSupport.idle();

            // After idle the failed load has ended and the flag is cleared.
            assertFalse(InterstitialAdCache.getInstance().isLoading());
        }
    }

    @Test
    public void rewardedVideoPlaysWithoutReward() {
        TelsavioTestSupport.useInfo("{\"error\":0,\"video_ad_cloud\":[" + unit("admob_video_type", 300001) + "]}");
        FlowAdCache.getInstance().load();
        TelsavioTestSupport.idle();
        // Read without a null check, so a failed load would make video.show throw a
        // NullPointerException.
        BaseAd video = FlowAdCache.getInstance().getCachedAd();
        final StringBuilder calls = new StringBuilder();

        video.show(new IAdVideoShowListener() {
            @Override
            public void onVideoStarted(String placement, String adId) {
                calls.append("started ");
            }

            @Override
            public void onRewarded() {
                calls.append("rewarded ");
            }

            @Override
            public void onAdShown(String placement, String adId) {
                calls.append("shown ");
            }

            @Override
            public void onAdClosed(String placement) {
                calls.append("closed ");
            }
        });
        TelsavioTestSupport.idle();

        // started follows shown and rewarded never appears, so the video closes without granting a
        // reward.
        assertEquals("shown started closed ", calls.toString());
    }

    @Test
    public void creditCacheShowsItsAdmobInterstitial() {
        TelsavioTestSupport.useInfo("{\"error\":0,\"credit_ad_cloud\":[" + unit("cre_adb_i", 200001) + "]}");
        RewardedAdCache.getInstance().load();
        TelsavioTestSupport.idle();
        RecordingListener listener = new RecordingListener();

        RewardedAdCache.getInstance().showCachedAd(listener);
        TelsavioTestSupport.idle();

        assertEquals("[shown cre_adb_i, closed cre_adb_i]", listener.calls.toString());
    }

    private static String unit(String type, int code) {
        // Builds one unit whose priority is the platform code, with weight 1. For example,
        // unit("cre_adb_i", 200001) gives type cre_adb_i and priority 200001.
        return "{\"type\":\"" + type + "\",\"priority\":" + code + ",\"weight\":1,\"unitId\":\"standin-" + code + "\"}";
    }
}
