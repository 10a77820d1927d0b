/*
 * Splash cache whose platforms come only from units with priority 600001. Each loaded ad marks the
 * shared StateHolder ready, and showCachedAd shows the taken ad full screen.
 */
package com.telsavio.telsavio.cache;

import com.telsavio.telsavio.ads.BaseAd;
import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.mvvm.repository.StateHolder;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.platform.telsavio.ConnectCustomPlatform;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioAd;

public class SplashAdCache extends PreloadAdCache {

    private IAdShowListener pendingListener;
    private static SplashAdCache instance;

    public static SplashAdCache getInstance() {
        if (instance == null) {
            instance = new SplashAdCache();
        }
        return instance;
    }

    private SplashAdCache() {
        super(600000);
    }

    @Override
    public AdPlatform createPlatformAd(AdUnit unit) {
        AdPlatform result;
        // Every other priority returns null and is dropped when the platform list is built.
        switch (unit.getPriority()) {
            case 600001:
                result = new ConnectCustomPlatform();
                break;
            default:
                result = null;
        }
        if (result == null) {
            return null;
        }
        return applyConfig(result, unit);
    }

    @Override
    public void onAdLoaded(BaseAd baseAd, String type, int weight) {
        // The base method stores the ad and notifies callbacks before the ready flag is set, so
        // callbacks run before StateHolder reports ready.
        super.onAdLoaded(baseAd, type, weight);
        StateHolder.getInstance().setReady(true);
    }

    /**
     * An ad that is not a TelsaVioAd is removed from the cache but not shown. The listener is never
     * called when no ad is available.
     */
    @Override
    public void showCachedAd(IAdShowListener listener) {
        BaseAd baseAd = getCachedAd();
        if (baseAd == null) {
            return;
        }
        if (baseAd instanceof TelsaVioAd) {
            TelsaVioAd splashAd = (TelsaVioAd) baseAd;
            // The listener goes to showFullscreen here, whereas the base showCachedAd calls show.
            splashAd.showFullscreen(listener);
        }

    }

}
