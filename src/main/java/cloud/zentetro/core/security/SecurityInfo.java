/*
 * Maps each identity field the socks process needs onto one IdentityGenerator call. Every getter
 * forwards directly with no caching, so each call asks IdentityGenerator again.
 */
package cloud.zentetro.core.security;

import android.content.Context;

import cloud.zentetro.core.identity.IdentityGenerator;

/**
 * The identity the socks process presents to the server: keys A and B (token and signature), the
 * custom id (version digit), the client id (device id) and the device mark (digit code).
 */
public class SecurityInfo {

    public static String getKeyA(Context context) {
        return IdentityGenerator.getToken(context);
    }

    public static String getKeyB(Context context) {
        return IdentityGenerator.getSignature(context);
    }

    /**
     * The only getter that takes no Context.
     */
    public static int getCustomId() {
        return IdentityGenerator.getVersionDigit();
    }

    public static String getClientId(Context context) {
        return IdentityGenerator.getDeviceId(context);
    }

    public static String getDeviceMark(Context context) {
        return IdentityGenerator.getDigitCode(context);
    }
}
