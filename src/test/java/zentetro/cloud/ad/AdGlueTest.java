/*
 * Checks the report listener that ReportStyle hands out, with cloud info giving one cot_telsavio_i
 * source. After onReportCreated and attachAdView, running the looper puts one ad view in the given
 * container. onReportFinished then starts TelsaVioAdActivity, which had not been started before
 * that call.
 */
package zentetro.cloud.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.FrameLayout;

import cloud.zentetro.compat.theme.ReportStyle;
import cloud.zentetro.compat.vpn.VpnConnectionReportActivity;

import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.ui.activity.TelsaVioAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad glue MyApplication hands the report screen. */
@RunWith(RobolectricTestRunner.class)
public class AdGlueTest {

    @Test
    public void reportPreloadsTheInterstitialShowsTheNativeAdAndTheInterstitialOnFinish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelsavioTestSupport.start();
        TelsavioTestSupport.useInfoWith("connect_ad_cloud", "[{\"type\":\"cot_telsavio_i\",\"priority\":100005,"
                + "\"weight\":1,\"unitId\":\"100001\",\"timeoutSeconds\":0,\"sortIndex\":100001}]");
        VpnConnectionReportActivity.ReportListener listener = ReportStyle.getReportListener();

        listener.onReportCreated();
        FrameLayout container = new FrameLayout(app);
        listener.attachAdView(container);
        // Idles first, so any work the listener posted has run before the container's children are
        // counted.
        TelsavioTestSupport.idle();
        assertEquals(1, container.getChildCount());

        // peek leaves the queue as it is. Since nothing has started yet, the activity read after
        // finish is the one onReportFinished caused.
        assertNull(shadowOf(app).peekNextStartedActivity());
        listener.onReportFinished();
        TelsavioTestSupport.idle();
        assertEquals(TelsaVioAdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
