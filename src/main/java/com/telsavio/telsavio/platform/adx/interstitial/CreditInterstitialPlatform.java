/*
 * Supplies the credit slot's type and unit id to the interstitial loader, preferring non-empty
 * configured values over the fixed credit defaults.
 */
package com.telsavio.telsavio.platform.adx.interstitial;

import android.text.TextUtils;

public class CreditInterstitialPlatform extends AdxInterstitialPlatform {

    @Override public String getDefaultType() {
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        return "credit_adx_i";
    }

    @Override public String getDefaultUnitId() {
        if (!TextUtils.isEmpty(unitId)) {
            return unitId;
        }
        return "ADX_CREDIT_INTERSTITIAL_UNIT_ID";
    }
}
