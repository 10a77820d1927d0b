/*
 * Logs one connection test result as the event named by ConnKeys.connTestEvent, with the outcome
 * stored as a boolean under c_p_success.
 */
package cloud.zentetro.common.analytics.events;

import android.os.Bundle;

import cloud.zentetro.common.analytics.Analytics;
import cloud.zentetro.common.config.keys.ConnKeys;

public class ConnTestEvents {

    public static void logConnTest(boolean success) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ConnTestKeys.successKey, success);

        Analytics.getInstance().logEvent(ConnKeys.connTestEvent, bundle);
    }

    private static class ConnTestKeys {
        private static final String successKey = "c_p_success";
    }
}
