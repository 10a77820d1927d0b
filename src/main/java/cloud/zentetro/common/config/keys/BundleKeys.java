/*
 * Key names under which Analytics.addCommonProperties stores the device id, the mobile codes, the
 * network type and the connection flag in every event bundle.
 */
package cloud.zentetro.common.config.keys;

public class BundleKeys {

    public static class DeviceKeys {
        public static final String deviceId                         = "c_p_p_did";
        public static final String mobileCountryCode                = "c_p_p_mcc";
        public static final String mobileNetworkCode                = "c_p_p_mnc";
        public static final String networkType                      = "c_p_p_net_type";
        public static final String networkConnected               = "c_p_p_net_conn";
    }
}
