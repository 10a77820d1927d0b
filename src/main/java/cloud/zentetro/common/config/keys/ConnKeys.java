/*
 * Event names that LinkEvents and ConnTestEvents log through Analytics.logEvent.
 */
package cloud.zentetro.common.config.keys;

public class ConnKeys {
    public static final String linkStatEvent = "c_e_link_stat";
    public static final String connTestEvent = "c_e_conn_test";
}
