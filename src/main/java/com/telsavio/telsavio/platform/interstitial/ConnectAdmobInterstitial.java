/*
 * Interstitial platform that returns the configured type and unit id, or a fixed built-in string
 * for either one that is null or empty.
 */
package com.telsavio.telsavio.platform.interstitial;

import android.text.TextUtils;

public class ConnectAdmobInterstitial extends InterstitialPlatform {

    @Override
    public String getDefaultType() {
        if (!TextUtils.isEmpty(type))
            return type;

        return "connect_admob_i";
    }

    @Override
    public String getDefaultUnitId() {
        if (!TextUtils.isEmpty(unitId))
            return unitId;

        return "YOUR_CONNECT_INTERSTITIAL_UNIT_ID";
    }
}
