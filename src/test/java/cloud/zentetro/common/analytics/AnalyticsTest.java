/*
 * Checks under Robolectric that three event helpers each log one Firebase event, in call order,
 * with their parameters and the shared device properties. It reads only the last three logged
 * events, so events logged earlier, for example during application start-up, do not disturb the
 * check.
 */
package cloud.zentetro.common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import cloud.zentetro.common.analytics.events.ConnTestEvents;
import cloud.zentetro.common.analytics.events.LinkEvents;
import cloud.zentetro.common.app.CommonApplication;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * CommonApplication is set as the test application, so its startup runs before the test method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class AnalyticsTest {

    @Test
    public void eventsReachFirebaseWithTheDeviceProperties() {
        PageEvents.logItemClick(5);
        ConnTestEvents.logConnTest(true);
        LinkEvents.logLinkStat(2, 7);

        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        // At least three events must be present; otherwise n - 3 is negative and get throws.
        int n = events.size();
        // Joining the three names into one string checks both the names and their order in a
        // single assertion.
        assertEquals("event_page c_e_conn_test c_e_link_stat",
                events.get(n - 3).first + " " + events.get(n - 2).first + " " + events.get(n - 1).first);
        Bundle page = events.get(n - 3).second;
        // Passing 5 to logItemClick is expected to store 5 under key_page_item and 1 under
        // key_item_action.
        assertEquals("5 1", page.getInt("key_page_item") + " " + page.getInt("key_item_action"));
        assertTrue(events.get(n - 2).second.getBoolean("c_p_success"));
        Bundle link = events.get(n - 1).second;
        assertEquals("2 7", link.getInt("c_p_state") + " " + link.getInt("c_p_err_code"));
        // Only the presence of the four device keys is checked, not their values.
        assertTrue(link.containsKey("c_p_p_did") && link.containsKey("c_p_p_mcc") && link.containsKey("c_p_p_net_type")
                && link.containsKey("c_p_p_net_conn"));
    }
}
