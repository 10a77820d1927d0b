/*
 * Names the connect native slot for the native loader: a non-empty configured type and unit id
 * win, otherwise the fixed connect native defaults apply.
 */
package com.telsavio.telsavio.platform.adx.nativead;

import android.text.TextUtils;

public class ConnectNativePlatform extends AdxNativePlatform {

    @Override public String getDefaultType() {
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        return "connect_adx_native";
    }

    @Override public String getDefaultUnitId() {
        if (!TextUtils.isEmpty(unitId)) {
            return unitId;
        }
        return "ADX_CONNECT_NATIVE_UNIT_ID";
    }
}
