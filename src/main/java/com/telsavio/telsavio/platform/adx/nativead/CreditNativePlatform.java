/*
 * Provides the credit native slot's type and unit id, with fixed credit defaults when the
 * configured values are empty. It extends NativePlatform rather than AdxNativePlatform, so its
 * loading follows that class.
 */
package com.telsavio.telsavio.platform.adx.nativead;

import android.text.TextUtils;

import com.telsavio.telsavio.platform.nativead.NativePlatform;

public class CreditNativePlatform extends NativePlatform {

    @Override public String getDefaultType() {
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        return "credit_adx_native";
    }

    @Override public String getDefaultUnitId() {
        if (!TextUtils.isEmpty(unitId)) {
            return unitId;
        }
        return "ADX_CREDIT_NATIVE_UNIT_ID";
    }
}
