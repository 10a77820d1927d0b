/*
 * Gives the publisher interstitial loader its connect slot identity, using the configured type and
 * unit id when non-empty and fixed connect defaults otherwise.
 */
package com.telsavio.telsavio.platform.adx.interstitial;

import android.text.TextUtils;

public class ConnectInterstitialPlatform extends AdxInterstitialPlatform {

    @Override public String getDefaultType() {
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        return "connect_adx_i";
    }

    //第一次connect
    @Override public String getDefaultUnitId() {
        if (!TextUtils.isEmpty(unitId)) {
            return unitId;
        }
        return "ADX_CONNECT_INTERSTITIAL_UNIT_ID";
    }
}
