// Stand-in for Alibaba's security SDK (JAQ) string cipher: AES-GCM with a key derived (SHA-256)
// from the key string the caller gives. encryptString returns base64 of IV + ciphertext;
// decryptString takes that base64 with the same key and gives the text back; whitespace in it (line
// breaks, the indent a preference file adds) is passed over, as Android's Base64 decoder does.
// Anything else (bad base64, other key, altered bytes) fails with a JAQException.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityCipher {

    public static final int ERROR_PARAMS = 301;
    public static final int ERROR_DECRYPT = 302;
    public static final int ERROR_ENCRYPT = 303;

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public SecurityCipher(Context context) {
    }

    public String encryptString(String input, String key) throws JAQException {
        if (input == null || key == null) {
            throw new JAQException(ERROR_PARAMS, "input or key is null");
        }
        return Base64.getEncoder().encodeToString(encryptBytes(input.getBytes(StandardCharsets.UTF_8), key));
    }

    public String decryptString(String input, String key) throws JAQException {
        if (input == null || key == null) {
            throw new JAQException(ERROR_PARAMS, "input or key is null");
        }
        byte[] data;
        try {
            data = Base64.getDecoder().decode(input.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new JAQException(ERROR_PARAMS, "input is not base64");
        }
        return new String(decryptBytes(data, key), StandardCharsets.UTF_8);
    }

    /** Raw form of encryptString (IV + ciphertext), as a server sends it in a reply body. */
    public byte[] encryptBytes(byte[] input, String key) throws JAQException {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(input);
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new JAQException(ERROR_ENCRYPT, e.toString());
        }
    }

    private byte[] decryptBytes(byte[] data, String key) throws JAQException {
        if (data.length <= IV_LENGTH) {
            throw new JAQException(ERROR_DECRYPT, "input too short");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new JAQException(ERROR_DECRYPT, e.toString());
        }
    }

    private static SecretKeySpec keyOf(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
