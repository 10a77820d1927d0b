/*
 * Compile-time build constants for a non-debug release build with version code 11046 and name
 * 1.1.046.
 */
package com.telsavio.telsavio;

public final class AppConfig {
    public static final boolean debug = false;
    public static final String packageName = "com.telsavio.telsavio";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 11046;
    public static final String versionName = "1.1.046";
}
