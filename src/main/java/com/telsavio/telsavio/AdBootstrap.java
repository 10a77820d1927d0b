/*
 * Triggers ad preloading: initialize runs preloadAll at most once while the volatile flag stays
 * set, and preloadAll loads the banner, interstitial and native caches on every direct call.
 */
package com.telsavio.telsavio;

import android.support.v7.app.AppCompatActivity;

import com.telsavio.telsavio.cache.BannerAdCache;
import com.telsavio.telsavio.cache.InterstitialAdCache;
import com.telsavio.telsavio.cache.NativeAdCache;

public class AdBootstrap {
    private static volatile boolean initialized;

    public static void initialize(AppCompatActivity activity) {
        if (initialized)
            return;
        // The flag is set before loading, so later calls return early even if a cache load throws.
        initialized = true;
        preloadAll();
    }

    public static void preloadAll() {
        BannerAdCache.getInstance().load();
        InterstitialAdCache.getInstance().load();
        NativeAdCache.getInstance().load();
    }
}
