/*
 * Hashes text by delegating to DigestUtil.md5, so null input gives an empty string.
 */
package cloud.zentetro.base.crypto.hash;

import cloud.zentetro.base.security.digest.DigestUtil;

public class HashUtils {

    // 32 hex characters (MD5)
    public static String hash(String text) {
        return DigestUtil.md5(text);
    }
}
