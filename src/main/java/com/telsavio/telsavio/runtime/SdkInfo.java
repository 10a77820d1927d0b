/*
 * Holds the SDK name, code and token in static fields. The two-argument setInfo leaves sdkCode at
 * its previous value, which is 0 if it was never set.
 */
package com.telsavio.telsavio.runtime;

public class SdkInfo {
    private static String sdkName;
    private static int sdkCode;
    private static String sdkToken;

    public static void setInfo(String sdkName, String sdkToken) {
        SdkInfo.sdkName = sdkName;
        SdkInfo.sdkToken = sdkToken;
    }

    public static void setInfo(String sdkName, int sdkCode, String sdkToken) {
        SdkInfo.sdkName = sdkName;
        SdkInfo.sdkToken = sdkToken;
        SdkInfo.sdkCode = sdkCode;
    }

    public static String getSdkName() {
        return sdkName;
    }

    public static int getSdkCode() {
        return sdkCode;
    }

    public static String getSdkToken() {
        return sdkToken;
    }
}
