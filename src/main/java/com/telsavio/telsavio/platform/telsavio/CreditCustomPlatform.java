/*
 * Supplies the credit slot's type and unit id to the custom push loader, with fixed defaults when
 * none are configured. Its default unit id is the same as the connect slot's.
 */
package com.telsavio.telsavio.platform.telsavio;

import android.text.TextUtils;

public class CreditCustomPlatform extends CustomPlatform {

    @Override public String getDefaultType() {
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        return "credit_custom_i";
    }

    @Override public String getDefaultUnitId() {
        if (!TextUtils.isEmpty(unitId)) {
            return unitId;
        }
        return "100001";
    }
}
