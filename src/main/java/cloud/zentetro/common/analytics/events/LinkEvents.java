/*
 * Logs a link status report as the event named by ConnKeys.linkStatEvent, passing the caller's
 * state and error integers unchanged under c_p_state and c_p_err_code, to which Analytics adds the
 * device fields.
 */
package cloud.zentetro.common.analytics.events;

import android.os.Bundle;

import cloud.zentetro.common.analytics.Analytics;
import cloud.zentetro.common.config.keys.ConnKeys;

public class LinkEvents {

    public static void logLinkStat(int state, int error) {
        Bundle bundle = new Bundle();
        bundle.putInt(LinkKeys.stateKey, state);
        bundle.putInt(LinkKeys.errCodeKey, error);

        Analytics.getInstance().logEvent(ConnKeys.linkStatEvent, bundle);
    }

    private static class LinkKeys {
        private static final String stateKey                    = "c_p_state";
        private static final String errCodeKey                  = "c_p_err_code";
    }
}
