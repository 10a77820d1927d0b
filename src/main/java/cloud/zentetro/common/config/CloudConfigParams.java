/*
 * Static config-server settings: a mutable string and integer pair, null until assigned, and three
 * fixed parameter names.
 */
package cloud.zentetro.common.config;

import android.util.Pair;

/**
 * Config server address and its API paths. serverInfo follows ApiInitConstants.setEndpoint.
 */
public class CloudConfigParams {

    public static Pair<String, Integer> serverInfo = null;

    public static final String HI_PARAM = "hi";

    public static final String RELOAD_PARAM = "reload";

    public static final String TEST_PARAM = "test";
}
