/*
 * Decides whether to show a full-screen ad when the app returns to the foreground.
 * recordLeaveTimestamp must run when the app is left, because showHotSplash measures the gap from
 * that stored time. An ad is shown only when the gap exceeds two minutes and the banner cache
 * reports an ad available; the splash is then logged and the cache is asked to show it with a
 * listener that reports the outcome.
 */
package com.telsavio.telsavio.unit;

import android.content.Context;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.prefs.Preferences;
import cloud.zentetro.common.storage.SettingsStore;

import com.telsavio.telsavio.analytics.AdSplashEvents;
import com.telsavio.telsavio.cache.BannerAdCache;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.runtime.AppState;

public class HotSplashHelper {

    public static final String LEAVE_APP_TIMESTAMP_KEY = "key_leave_app_timestamp";

    /**
     * record leaving timestamp
     */
    public static void recordLeaveTimestamp() {
        Preferences.putLong(LEAVE_APP_TIMESTAMP_KEY, System.currentTimeMillis());
    }

    /**
     * show hot splash ad if necessary
     */
    public static void showHotSplash(Context context) {
        // Checked before readiness, so the cache is not queried when too little time has passed.
        if(!isHotSplashDue()) {
            //if not hot-splash due, then return
            return;
        }

        if(!isAdReady()) {
            //if ad is not ready, then return
            return;
        }

        AdSplashEvents.logSplashShown();

        BannerAdCache.getInstance().showAd(new IAdShowListener() {
            @Override
            public void onAdClosed(String adKey) {

            }

            @Override
            public void onAdShown(String platformType, String adId) {
                // Stores the show time per platform type in the shared settings store, keyed by
                // the platform the cache reports.
                SettingsStore.getInstance(AppState.getAppContext()).setLastShowTime(platformType, System.currentTimeMillis());

                AdSplashEvents.logSplashLoaded(platformType, adId);
            }

            @Override
            public void onAdClicked(String platformType, String adId, int adType) {
                AdSplashEvents.logSplashFailed(platformType, adId);
            }
        }, context);
    }

    /**
     * 判断是否热启位广告
     */
    private static boolean isHotSplashDue() {
        double leaveTimestamp = Preferences.getLong(LEAVE_APP_TIMESTAMP_KEY);
        // Done in doubles. For example, leaving at 1,000,000 ms and returning at 1,150,000 ms
        // gives 150,000, which passes the 120,000 limit.
        double interval = System.currentTimeMillis() - leaveTimestamp;
        Logger.log("hot splash interval", String.valueOf(interval));
        return interval>getHotSplashInterval();
    }

    /**
     * 广告是否就绪
     */
    private static boolean isAdReady() {
        return BannerAdCache.getInstance().isAdAvailable();
    }

    private static double getHotSplashInterval() {
        double hotSplashPerInMinutes = 2;
        // Two minutes is 2 × 60 × 1000 = 120,000 ms, and the check in isHotSplashDue uses a strict
        // greater-than.
        return hotSplashPerInMinutes * 60 * 1000;
    }
}
