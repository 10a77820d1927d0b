/*
 * Builds a Bundle for each step of a splash ad and logs it through the shared Analytics instance
 * under the single event name "event_ad_splash_unit". The steps are told apart by the
 * key_ad_action integer: 1 shown, 2 loaded, 3 failed, 4 rewarded, 5 skipped.
 */
package com.telsavio.telsavio.analytics;

import android.os.Bundle;

import cloud.zentetro.common.analytics.Analytics;

public class AdSplashEvents {

    /**
     * Only this step carries no platform id, and its platform type is written as an empty string
     * rather than left out.
     */
    public static void logSplashShown(){
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", "");
        bundle.putInt("key_ad_action", 1);
        Analytics.getInstance().logEvent("event_ad_splash_unit", bundle);
    }

    public static void logSplashLoaded(String platformType, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 2);
        Analytics.getInstance().logEvent("event_ad_splash_unit", bundle);
    }

    public static void logSplashFailed(String platformType, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 3);
        Analytics.getInstance().logEvent("event_ad_splash_unit", bundle);
    }

    /**
     * The rewarded and skipped events each add one extra key, key_ad_reward or key_ad_skip_time,
     * on top of the type and id pair that the load and fail events send.
     */
    public static void logSplashRewarded(String platformType, String platformId, String reward){
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_platform_id", platformId);
        bundle.putInt("key_ad_action", 4);
        bundle.putString("key_ad_reward", reward);
        Analytics.getInstance().logEvent("event_ad_splash_unit", bundle);
    }

    public static void logSplashSkipped(String platformType, String platformId, int skipTime){
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_platform_id", platformId);
        bundle.putInt("key_ad_action", 5);
        // Sent as an int here, while the telsavio skip event sends a long.
        bundle.putInt("key_ad_skip_time", skipTime);
        Analytics.getInstance().logEvent("event_ad_splash_unit", bundle);
    }
}
