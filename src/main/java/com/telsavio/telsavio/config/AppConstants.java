/*
 * Shared constants: a storage key name, one hour as 3,600,000 milliseconds, and a timeout value of
 * 2000.
 */
package com.telsavio.telsavio.config;

public class AppConstants {

    public static final String keyInfoKey = "key_info_decoded_str";

    public static final long oneHourMillis = 1000 * 60 * 60;

    public static final int timeoutMs = 2000;

}
