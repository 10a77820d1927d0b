/*
 * Checks when InterstitialAdCache shows an ad with a show_ad_delay of 2000 ms. It shows at once
 * when an ad is already loaded, once a load finishes within the delay, and from a second unit when
 * the first is still loading after the delay. Tests move the main looper's clock with idleFor, so
 * the timings are exact and do not depend on real time.
 */
package com.telsavio.telsavio.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cloud.zentetro.common.app.CommonApplication;

import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.TelsavioTestSupport.RecordingListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class InterstitialAdCacheTest {

    /**
     * Format arguments in order are type, weight, the number in unitId, timeoutSeconds and
     * sortIndex; priority is fixed. For example, format(UNIT, "cot_adb_i", 2, 1, 1, 100001) gives
     * weight 2, unitId u1, timeoutSeconds 1 and sortIndex 100001.
     */
    private static final String UNIT = "{\"type\":\"%s\",\"priority\":100001,\"weight\":%d,\"unitId\":\"u%d\","
            + "\"timeoutSeconds\":%d,\"sortIndex\":%d}";

    @Before
    public void setUp() throws Exception {
        TelsavioTestSupport.start();
    }

    @Test
    public void showsALoadedAdAtOnce() {
        useUnits(String.format(UNIT, "cot_adb_i", 2, 1, 0, 100001));
        InterstitialAdCache.getInstance().load();
        TelsavioTestSupport.idle();
        RecordingListener listener = new RecordingListener();

        InterstitialAdCache.getInstance().showAd(listener);
        TelsavioTestSupport.idle();

        assertEquals("[shown cot_adb_i, closed cot_adb_i]", listener.calls.toString());
    }

    @Test
    public void showsAnAdThatArrivesWithinTheDelay() {
        // Nothing is loaded before showAd here, so the show has to wait for the load to start and
        // finish.
        useUnits(String.format(UNIT, "cot_adb_i", 2, 1, 1, 100001));
        RecordingListener listener = new RecordingListener();

        InterstitialAdCache.getInstance().showAd(listener);
        // At 900 ms nothing is shown yet. After another 600 ms, 1500 ms in all and still under the
        // 2000 ms delay, the ad has been shown and closed.
        idleFor(900);
        assertEquals("[]", listener.calls.toString());
        idleFor(600);

        assertEquals("[shown cot_adb_i, closed cot_adb_i]", listener.calls.toString());
    }

    @Test
    public void fallsBackToTheSecondGroupWhenTheDelayEnds() {
        // The first unit has timeoutSeconds 5, beyond the 2000 ms delay, while the second has 0,
        // sortIndex 100002 and weight 9999. After 2500 ms the ad shown carries the second unit's
        // type.
        useUnits(String.format(UNIT, "cot_adb_i", 2, 1, 5, 100001) + ","
                + String.format(UNIT, "cot_adb_i_d", 9999, 2, 0, 100002));
        RecordingListener listener = new RecordingListener();

        InterstitialAdCache.getInstance().showAd(listener);
        idleFor(2500);

        assertEquals("[shown cot_adb_i_d, closed cot_adb_i_d]", listener.calls.toString());
    }

    private static void useUnits(String units) {
        // show_ad_delay is 2000 in every test's config.
        TelsavioTestSupport.useInfo("{\"error\":0,\"show_ad_delay\":2000,\"connect_ad_cloud\":[" + units + "]}");
    }

    private static void idleFor(long millis) {
        // Moves the looper clock forward by the given time and runs each task that falls due,
        // unlike idle, which runs only the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
