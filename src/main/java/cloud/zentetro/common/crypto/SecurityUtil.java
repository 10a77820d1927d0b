/*
 * Wraps the JAQ SecurityInit and SecurityCipher calls: init sets up the library for a context, and
 * encrypt and decrypt convert strings with the key from ApiKeyProvider. Every method returns
 * quietly on a null argument. Library errors are logged with their error code instead of thrown,
 * so callers of encrypt and decrypt see null as the only sign of failure.
 */
package cloud.zentetro.common.crypto;

import android.content.Context;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.config.ApiKeyProvider;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.alibaba.wireless.security.jaq.SecurityInit;

public class SecurityUtil {

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        try {
            SecurityInit.Initialize(context);
        } catch (JAQException e) {
            Logger.e(TAG, "jaq exception err, code = " + e.getErrorCode());
        }
    }

    public static String decrypt(Context context, String input) {
        if (context == null || input == null) {
            return null;
        }

        // A new cipher is created on every call; nothing is kept between calls.
        SecurityCipher securityCipher = new SecurityCipher(context);
        try {
            return securityCipher.decryptString(input, ApiKeyProvider.getApiKey());
        } catch (JAQException e) {
            e.printStackTrace();
            Logger.e(TAG, "jaq exception, code = " + e.getErrorCode());
        }
        return null;
    }

    public static String encrypt(Context context, String input) {
        if (context == null || input == null) {
            return null;
        }

        SecurityCipher securityCipher = new SecurityCipher(context);
        try {
            return securityCipher.encryptString(input, ApiKeyProvider.getApiKey());
        } catch (JAQException e) {
            e.printStackTrace();
            Logger.e(TAG, "jaq exception, code = " + e.getErrorCode());
        }
        return null;
    }

    private static final String TAG = "SecurityUtil";
}
