package com.telsavio.telsavio.cache;

import android.content.Context;

import com.telsavio.telsavio.ads.BaseAd;
import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.cloudinfo.config.SplashAdConfig;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.platform.telsavio.SplashCustomPlatform;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioSplashAd;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cache for sized custom ads, built only from SplashAdConfig units.
 */
public class BannerAdCache extends PreloadAdCache {

    private static BannerAdCache instance;
    private IAdShowListener pendingListener;

    public static BannerAdCache getInstance() {
        if (instance == null) {
            instance = new BannerAdCache();
        }
        return instance;
    }

    private BannerAdCache() {
        super(500000);
    }

    /**
     * Replaces the parent load. It waits 1000 ms between loads instead of 500 and stops once more
     * than two ads are cached, without the priority check. With 3 ads cached nothing is requested.
     * The delayed request checks the count again.
     */
    @Override
    public void load() {
        if (platformAds == null || platformAds.size() == 0) {
            initPlatformAds();
        }
        if (platformAds == null) {
            return;
        }
        if (ads != null && ads.size() > 2) {
            return;
        }
        if (System.currentTimeMillis() - lastLoadTime < 1000) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        CopyOnWriteArrayList<AdPlatform> platforms = new CopyOnWriteArrayList<>(platformAds);
        for (final AdPlatform platform : platforms) {
            if (platform.getTimeoutMillis() == 0) {
                platform.request(this);
            } else if (platform.getTimeoutMillis() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ads != null && ads.size() > 2) {
                            return;
                        }
                        platform.request(BannerAdCache.this);
                    }
                }, platform.getTimeoutMillis());
            }
        }
    }

    /**
     * Only SplashAdConfig units carry a skip and countdown time. Other units give null and are skipped.
     * applyConfig is not used because it cannot set those times.
     */
    @Override
    public AdPlatform createPlatformAd(AdUnit unit) {
        if (unit instanceof SplashAdConfig) {
            SplashAdConfig splashUnit = (SplashAdConfig) unit;
            SplashCustomPlatform result = new SplashCustomPlatform();
            result.setUnitId(splashUnit.getUnitId());
            result.setType(splashUnit.getType());
            result.setPriority(splashUnit.getPriority());
            result.setWeight(splashUnit.getWeight());
            result.setTimeoutSeconds(splashUnit.getTimeoutSeconds());
            result.setRatio(splashUnit.getRatio());
            result.setSkipTime(splashUnit.getSkipTime());
            result.setCountDownTime(splashUnit.getCountdownTime());
            result.setSortIndex(unit.getSortIndex());
            return result;
        } else {
            return null;
        }
    }

    /**
     * getCachedAd removes the ad from the cache. An ad that is not a TelsaVioSplashAd is therefore
     * dropped unshown. The listener is stored for getPendingListener and is not passed to the ad.
     * It is updated only when an ad was taken.
     */
    public void showAd(IAdShowListener listener, Context context) {
        BaseAd baseAd = getCachedAd();
        if (baseAd == null) {
            return;
        }
        if (baseAd instanceof TelsaVioSplashAd) {
            TelsaVioSplashAd splashAd = (TelsaVioSplashAd) baseAd;
            splashAd.showSplash(context);
        }
        pendingListener = listener;
    }

    /**
     * True when showAd would take an ad, i.e. an available ad of the primary group is cached.
     */
    public boolean isAdAvailable() {
        return hasPlatformAd();
    }

    public IAdShowListener getPendingListener() {
        return pendingListener;
    }

    @Override
    public void onAdLoaded(BaseAd baseAd, String type, int weight) {
        super.onAdLoaded(baseAd, type, weight);
    }
}
