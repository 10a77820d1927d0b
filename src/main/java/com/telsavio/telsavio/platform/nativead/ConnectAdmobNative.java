/*
 * Native ad platform that returns the configured type and unit id, or a fixed built-in string for
 * either one that is null or empty.
 */
package com.telsavio.telsavio.platform.nativead;

import android.text.TextUtils;

public class ConnectAdmobNative extends NativePlatform {

    @Override
    public String getDefaultType() {
        if (!TextUtils.isEmpty(type))
            return type;

        return "connect_admob_native";
    }

    @Override
    public String getDefaultUnitId() {
        if (!TextUtils.isEmpty(unitId))
            return unitId;

        return "YOUR_CONNECT_NATIVE_UNIT_ID";
    }
}
