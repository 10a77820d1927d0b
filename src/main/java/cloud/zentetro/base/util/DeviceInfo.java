/*
 * Reports carrier codes, a device id, a VPN-configuration restriction and network absence. Codes
 * and id come from a same-named DeviceInfo class in another package, written by full name so it
 * does not clash with this one; getMcc, getMnc and getDeviceCode only forward.
 */
package cloud.zentetro.base.util;

import android.content.Context;
import android.os.UserManager;

public class DeviceInfo {

    // MCC of the SIM operator, e.g. "310"
    public static String getMobileCountryCode(Context context) {
        return com.telsavio.telsavio.util.DeviceInfo.getMcc(context);
    }

    public static String getMobileNetworkCode(Context context) {
        return com.telsavio.telsavio.util.DeviceInfo.getMnc(context);
    }

    public static String getMcc(Context context) {
        return getMobileCountryCode(context);
    }

    public static String getMnc(Context context) {
        return getMobileNetworkCode(context);
    }

    // The three-digit country code
    public static String getDeviceCode(Context context) {
        return getMobileCountryCode(context);
    }

    public static String getDeviceId(Context context) {
        return com.telsavio.telsavio.util.DeviceInfo.getDeviceId(context);
    }

    // A user barred from configuring VPNs gets no server list
    public static boolean isRestricted(Context context) {
        // No context counts as not restricted.
        if (context == null) {
            return false;
        }
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return um != null && um.hasUserRestriction(UserManager.DISALLOW_CONFIG_VPN);
    }

    /**
     * Negates NetUtils.isNetworkConnected, so a null context or no active network reports true.
     */
    public static boolean isNetworkUnavailable(Context context) {
        return !NetUtils.isNetworkConnected(context);
    }
}
