/*
 * Binds the Facebook interstitial loader to the credit slot, preferring configured type and
 * placement id over the fixed credit defaults when those are empty.
 */
package com.telsavio.telsavio.platform.facebook;

import android.text.TextUtils;

public class CreditFacebookPlatform extends FacebookPlatform {

    @Override public String getDefaultType() {
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        return "credit_fb_i";
    }

    @Override public String getDefaultUnitId() {
        if (!TextUtils.isEmpty(unitId)) {
            return unitId;
        }
        return "FB_CREDIT_PLACEMENT_ID";
    }
}
