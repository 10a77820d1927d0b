/*
 * Derives hash strings from fixed decrypted values and device data. getToken combines time, the
 * device id and the output of getSignature, while getSignature combines getVersionDigit and a
 * three-digit device code.
 */
package cloud.zentetro.core.identity;

import android.content.Context;
import android.text.TextUtils;

import cloud.zentetro.base.crypto.hash.HashUtils;
import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.common.crypto.SecurityUtil;
import cloud.zentetro.core.status.ServiceStatus;

public class IdentityGenerator {


    public static String getToken(Context context) {
        // currentTimeMillis() / 10000 changes every ten seconds: 1234567890 ms gives 123456. Two
        // calls in the same bucket therefore produce the same token if the other parts are
        // unchanged.
        String str =
                SecurityUtil.decrypt(context, "") +
                System.currentTimeMillis() / 10000 +
                IdentityGenerator.getDeviceId(context) +
                getSignature(context);
        return HashUtils.hash(str);
    }


    public static String getSignature(Context context) {
        String str =
                SecurityUtil.decrypt(context, "") +
                getVersionDigit() +
                SecurityUtil.decrypt(context, "") +
                getDigitCode(context);
        return HashUtils.hash(str);
    }


    public static int getVersionDigit() {
        int mode = ServiceStatus.getMode();
        // For example, mode 5184000 gives 5184000 / 2592000 = 2 and 2 % 10 = 2; with signal level
        // 3 the result is 5.
        int digit = (mode / 2592000) % 10;
        int level = ServiceStatus.getSignalLevel();
        return (level + digit);
    }

    public static String getDeviceId(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }


    public static String getDigitCode(Context context) {
        String code = DeviceInfo.getDeviceCode(context);
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // Only a code of exactly three digits is kept, such as "042"; "42" and "4a2" both give an
        // empty string.
        if (code.length() != 3) {
            return "";
        }
        if (TextUtils.isDigitsOnly(code)) {
            return code;
        }
        return "";
    }
}
