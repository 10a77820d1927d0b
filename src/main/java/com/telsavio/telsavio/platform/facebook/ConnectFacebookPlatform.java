/*
 * Binds the Facebook interstitial loader to the connect slot, using the configured type and
 * placement id when non-empty and fixed connect defaults otherwise.
 */
package com.telsavio.telsavio.platform.facebook;

import android.text.TextUtils;

public class ConnectFacebookPlatform extends FacebookPlatform {

    @Override public String getDefaultType() {
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        return "connect_fb_i";
    }

    @Override public String getDefaultUnitId() {
        if (!TextUtils.isEmpty(unitId)) {
            return unitId;
        }
        return "FB_CONNECT_PLACEMENT_ID";
    }
}
