/*
 * Logs each stage of a telsavio ad, from load through show, click, skip, reward and close, as one
 * analytics event. Every Bundle carries the platform type, two ids and the action code listed in
 * the class comment. Each method builds a fresh Bundle and hands it straight to
 * Analytics.getInstance().logEvent. No state is kept between calls, so the methods can be called
 * in any order.
 */
package com.telsavio.telsavio.analytics;

import android.os.Bundle;

import cloud.zentetro.common.analytics.Analytics;

/**
 * All events go under "event_ad_telsavio_unit" with key_ad_action codes 1 loaded, 2 failed, 3
 * rewarded, 4 skipped, 5 closed, 6 clicked, 7 shown. These codes differ from the splash codes, so
 * the two event names must be read separately.
 */
public class AdTelsavioEvents {
    /**
     * The parameters cross over on the way in: appId is written under key_ad_id and adId under
     * key_platform_id, and every method here does the same. Readers of the event must therefore
     * match on those keys, not on the parameter names.
     */
    public static void logTelsavioLoaded(String platformType, String adId, String appId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", appId);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 1);
        Analytics.getInstance().logEvent("event_ad_telsavio_unit", bundle);
    }

    public static void logTelsavioFailed(String platformType, String adId, String appId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", appId);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 2);
        Analytics.getInstance().logEvent("event_ad_telsavio_unit", bundle);
    }

    public static void logTelsavioRewarded(String platformType, String adId, String appId, String reward) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", appId);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 3);
        bundle.putString("key_ad_reward", reward);
        Analytics.getInstance().logEvent("event_ad_telsavio_unit", bundle);
    }

    /**
     * Skip time is stored with putLong, and the shown event does the same with key_ad_show_time;
     * both values pass through unchanged, with no unit conversion.
     */
    public static void logTelsavioSkipped(String platformType, String adId, String appId, long skipTime) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", appId);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 4);
        bundle.putLong("key_ad_skip_time", skipTime);
        Analytics.getInstance().logEvent("event_ad_telsavio_unit", bundle);
    }

    public static void logTelsavioClosed(String platformType, String adId, String appId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", appId);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 5);
        Analytics.getInstance().logEvent("event_ad_telsavio_unit", bundle);
    }

    public static void logTelsavioShown(String platformType, String adId, String appId, long showTime) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", appId);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 7);
        bundle.putLong("key_ad_show_time", showTime);
        Analytics.getInstance().logEvent("event_ad_telsavio_unit", bundle);
    }

    /**
     * Clicked uses action 6 and shown uses 7 even though shown comes first in this file, so the
     * codes follow the numbering, not the method order.
     */
    public static void logTelsavioClicked(String platformType, String adId, String appId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", platformType);
        bundle.putString("key_ad_id", appId);
        bundle.putString("key_platform_id", adId);
        bundle.putInt("key_ad_action", 6);
        Analytics.getInstance().logEvent("event_ad_telsavio_unit", bundle);
    }

}
