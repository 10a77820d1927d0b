/*
 * Shared ad constants: numeric source ids, string keys for placement and network pairs, timing
 * values, load status codes and network type codes. Numeric ids are grouped by a leading digit: 1
 * for the general or connect set, then 2 credit, 3 splash, 4 encourage, 5 native and 6 video.
 * Several names share one value, so code that switches on these ints cannot use both names as case
 * labels.
 */
package com.telsavio.telsavio.constants;

public class AdConstants {

    /**
     * AD_SOURCE_ID, ADX_SOURCE_ID and AD_SOURCE_FB are all 100001, and ADX_NATIVE_SOURCE_ID equals
     * AD_SOURCE_CUSTOM at 100002.
     */
    public static final int AD_SOURCE_ID = 100001;
    public static final int ADX_SOURCE_ID = 100001;
    public static final int ADX_NATIVE_SOURCE_ID = 100002;
    public static final int AD_SOURCE_ADMOB = 100000;
    public static final int AD_SOURCE_FB = 100001;
    public static final int AD_SOURCE_CUSTOM = 100002;
    public static final int AD_SOURCE_ADX = 100005;
    /**
     * Native suffixes do not line up across groups: here AdMob is 8, FB 9 and ADX 10, while the
     * credit group uses AdMob 8, ADX 9 and FB 10.
     */
    public static final int AD_SOURCE_ADMOB_NATIVE = 100008;
    public static final int AD_SOURCE_FB_NATIVE = 100009;
    public static final int AD_SOURCE_ADX_NATIVE = 100010;

    public static final int CREDIT_SOURCE_ADMOB = 200000;
    public static final int CREDIT_SOURCE_FB = 200001;
    public static final int CREDIT_SOURCE_CUSTOM = 200002;
    public static final int CREDIT_SOURCE_ADX = 200005;
    public static final int CREDIT_SOURCE_FB_NATIVE = 200010;
    public static final int CREDIT_SOURCE_ADMOB_NATIVE = 200008;
    public static final int CREDIT_SOURCE_ADX_NATIVE = 200009;
    public static final int SPLASH_SOURCE_ADMOB = 300000;
    public static final int SPLASH_SOURCE_FB = 300001;
    public static final int ENCOURAGE_SOURCE_ADMOB = 400000;
    public static final int ENCOURAGE_SOURCE_FB = 400001;
    public static final int ENCOURAGE_SOURCE_CUSTOM = 400002;
    public static final int NATIVE_SOURCE_ADMOB = 500000;
    public static final int NATIVE_SOURCE_FB = 500001;
    public static final int VIDEO_SOURCE_ADMOB = 600000;
    public static final int VIDEO_SOURCE_FB = 600001;
    /**
     * These strings hold the same digits as the numeric ids 100001 and 100002.
     */
    public static final String CONNECT_SOURCE_ID_ONE = "100001";
    public static final String CONNECT_SOURCE_ID_TWO = "100002";
    public static final String CONNECT_ADMOB_INTERSTITIAL = "connect_admob_i";
    public static final String CONNECT_ADMOB_NATIVE = "connect_admob_native";
    public static final String CONNECT_ADX_INTERSTITIAL = "connect_adx_i";
    public static final String CONNECT_ADX_NATIVE = "connect_adx_native";
    public static final String CREDIT_ADMOB_INTERSTITIAL_UNIT_ID = "YOUR_CREDIT_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String CREDIT_ADMOB_NATIVE_UNIT_ID = "YOUR_CREDIT_ADMOB_NATIVE_UNIT_ID";
    public static final String CONNECT_ADMOB_INTERSTITIAL_UNIT_ID = "YOUR_CONNECT_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String CONNECT_DFP_INTERSTITIAL_UNIT_ID = "YOUR_CONNECT_DFP_INTERSTITIAL_UNIT_ID";
    public static final String CONNECT_DFP_NATIVE_UNIT_ID = "YOUR_CONNECT_DFP_NATIVE_UNIT_ID";
    public static final String CONNECT_FIRST_DFP_UNIT_ID = "YOUR_CONNECT_FIRST_DFP_UNIT_ID";
    public static final String CREDIT_FIRST_DFP_UNIT_ID = "YOUR_CREDIT_FIRST_DFP_UNIT_ID";
    public static final String CREDIT_FB_INTERSTITIAL = "credit_fb_i";
    public static final String CONNECT_ADMOB_NATIVE_UNIT_ID = "YOUR_CONNECT_ADMOB_NATIVE_UNIT_ID";
    public static final String ADMOB_VIDEO_TYPE = "admob_video_type";
    /**
     * 1 * 1000 = 1000 ms.
     */
    public static final int DEFAULT_DELAY_MS = 1 * 1000;
    public static final String CREDIT_ADMOB_NATIVE = "credit_admob_native";
    public static final String CREDIT_ADX_INTERSTITIAL = "credit_adx_i";
    public static final String CREDIT_ADX_NATIVE = "credit_adx_native";
    /**
     * 1 * 60 * 1000 = 60,000 ms.
     */
    public static final long REFRESH_INTERVAL_MS = 1 * 60 * 1000;// 1分钟
    /**
     * Used alongside RETRY_DELAY_MS, which is 500 ms.
     */
    public static final int RETRY_COUNT = 2;
    public static final int RETRY_DELAY_MS = 500;
    public static final String CREDIT_ADMOB_INTERSTITIAL = "credit_admob_i";

    /**
     * Load status codes: 0 for failed, 1 for success and 2 for loading.
     */
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_LOADING = 2;
    public static final String NATIVE_AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";
    public static final String CONNECT_FB_INTERSTITIAL = "connect_fb_i";
    public static final String CONNECT_CUSTOM_INTERSTITIAL = "connect_custom_i";
    public static final String CREDIT_CUSTOM_INTERSTITIAL = "credit_custom_i";

    /**
     * Same text as the SerializedName of CloudInfoBean's admobNative field.
     */
    public static final String ADMOB_NATIVE_KEY = "admob_native";

    public static final String FB_CREDIT_PLACEMENT_ID = "YOUR_FB_CREDIT_PLACEMENT_ID";
    public static final String FB_CONNECT_PLACEMENT_ID = "YOUR_FB_CONNECT_PLACEMENT_ID";

    /**
     * unite ad type
     */
    public static final int TYPE_ADMOB = 1;
    /**
     * The network type codes (1 and 2) are separate from the six-digit source ids above.
     */
    public static final int TYPE_FB = 2;

}
