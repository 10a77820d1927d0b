/*
 * Computes hex MD5 digests with the JDK MessageDigest.
 */
package cloud.zentetro.base.security.digest;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class DigestUtil {

    // Lower-case hex MD5 of the UTF-8 text; "" for null
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Two hex digits per byte, high nibble first; & 0xf drops the sign extension, so
                // byte 0xAB (-85) gives 'a' then 'b'.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
