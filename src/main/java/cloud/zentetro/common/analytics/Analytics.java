/*
 * Sends analytics events to Firebase Analytics through one FirebaseAnalytics instance, adding
 * device and network fields to every event's bundle. getInstance builds the shared object from
 * AppContext on first use. logEvent initializes Firebase on its first call and tags the user with
 * the device id before any event is sent.
 */
package cloud.zentetro.common.analytics;

import android.content.Context;
import android.os.Bundle;

import cloud.zentetro.base.util.AppContext;
import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.base.util.NetUtils;
import cloud.zentetro.common.config.keys.BundleKeys;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    public void logEvent(String event, Bundle extra) {
        // If initialization throws, this event is dropped and nothing is reported; a later call
        // tries again only while firebase is still null.
        if (firebase == null) {
            try {
                initFirebase();
            } catch (Exception e) {
                return;
            }
        }
        if (extra == null) {
            extra = new Bundle();
        }

        // The common fields are put after the caller's, so a caller key equal to one in
        // BundleKeys.DeviceKeys is overwritten.
        addCommonProperties(extra);
        firebase.logEvent(event, extra);
    }

    public static synchronized Analytics getInstance() {
        if (ins == null) {
            ins = new Analytics(AppContext.getContext());
        }
        return ins;
    }

    public Analytics(Context context) {
        this.context = context;
    }

    private void initFirebase() {
        firebase = FirebaseAnalytics.getInstance(context);
        firebase.setUserId(DeviceInfo.getDeviceId(context));
    }

    private void addCommonProperties(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.putString(BundleKeys.DeviceKeys.deviceId, DeviceInfo.getDeviceId(context));
        bundle.putString(BundleKeys.DeviceKeys.mobileCountryCode, DeviceInfo.getMobileCountryCode(context));
        bundle.putString(BundleKeys.DeviceKeys.mobileNetworkCode, DeviceInfo.getMobileNetworkCode(context));
        bundle.putInt(BundleKeys.DeviceKeys.networkType, NetUtils.getNetworkType(context));
        bundle.putBoolean(BundleKeys.DeviceKeys.networkConnected, NetUtils.isNetworkConnected(context));
    }

    private static Analytics ins = null;
    private Context context;
    private FirebaseAnalytics firebase;
}
