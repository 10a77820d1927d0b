/*
 * Shared loading and serving logic for caches that keep ads ready ahead of use. load, throttled to
 * once per 500 ms, requests each platform immediately or after its timeout on the UI handler, with
 * this cache as the AdLoadListener, and onAdLoaded stores each result and notifies callbacks.
 * getCachedAd and getFallbackAd pick the first available ad with sort index 100001 or 100002
 * respectively, remove it, and start another load so the cache refills. The loading flag tracks
 * whether a request round is outstanding.
 */
package com.telsavio.telsavio.cache;

import android.os.Handler;

import com.telsavio.telsavio.CustomAdCacheList;
import com.telsavio.telsavio.ads.BaseAd;
import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.platform.AdPlatform;
import cloud.zentetro.base.util.UiHandler;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PreloadAdCache<T extends BaseAd> extends BaseAdCache<T> implements AdLoadListener {

    Handler handler = UiHandler.getHandler();
    long lastLoadTime;
    boolean loading;

    PreloadAdCache(int cacheId) {
        super(cacheId);
    }

    @Override
    public void load() {
        if (!canLoad()) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        // loading becomes true only when there are platforms to request. It is set even if the
        // priority check later skips every platform.
        loading = platformAds.size() > 0;
        CopyOnWriteArrayList<AdPlatform> platforms = new CopyOnWriteArrayList<>(platformAds);

        for (final AdPlatform platform : platforms) {
            if (!isPriorityAllowed(platform.getWeight())) {
                continue;
            }
            // A timeout of 0 requests now, a positive timeout delays the request on the UI
            // handler, and a negative one is never requested.
            if (platform.getTimeoutMillis() == 0) {
                platform.request(this);
            } else if (platform.getTimeoutMillis() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked at run time since ads may have arrived while the request
                        // waited.
                        if (!isPriorityAllowed(platform.getWeight())) {
                            return;
                        }
                        platform.request(PreloadAdCache.this);
                    }
                }, platform.getTimeoutMillis());
            }
        }
    }

    private boolean canLoad() {
        if (platformAds == null || platformAds.size() == 0) {
            initPlatformAds();
        }

        if (platformAds == null) {
            return false;
        }
        // Example: after a load at time 10000, a call at 10300 is refused and one at 10500
        // proceeds. The first call passes because lastLoadTime starts at 0.
        return System.currentTimeMillis() - lastLoadTime >= 500;
    }

    // Once more than two ads are cached, only platforms ranked below the first cached ad are requested.
    private boolean isPriorityAllowed(int priority) {

        if (ads == null || ads.size() == 0) {
            return true;
        }
        return priority < ads.get(0).getPriority() || ads.size() <= 2;
    }

    /**
     * Only ads whose getSortIndex() is 100001 count, which is the same filter getCachedAd uses.
     */
    boolean hasPlatformAd() {
        if (ads == null || ads.size() == 0) {
            return false;
        }
        for (BaseAd baseAd : ads) {
            if (baseAd.getSortIndex() != 100001) {
                continue;
            }
            if (baseAd.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public T getCachedAd() {
        // An empty cache starts a load and returns null.
        if (ads == null || ads.size() == 0) {
            load();
            return null;
        }
        BaseAd baseAd = null;
        for (BaseAd b : ads) {
            if (b.getSortIndex() == 100001 && b.isAvailable()) {
                baseAd = b;
                break;
            }
        }
        // Taking an ad removes it, and load runs afterwards even when no ad matched, subject to
        // the 500 ms throttle.
        if (baseAd != null) {
            removeAd(baseAd);
        }
        load();
        return (T) baseAd;
    }

    T getFallbackAd() {
        if (ads == null || ads.size() == 0) {
            load();
            return null;
        }
        BaseAd baseAd = null;
        for (BaseAd b : ads) {
            if (b.getSortIndex() == 100002 && b.isAvailable()) {
                baseAd = b;
                break;
            }
        }
        if (baseAd != null) {
            removeAd(baseAd);
        }
        load();
        return (T) baseAd;
    }

    AdPlatform applyConfig(AdPlatform platform, AdUnit unit) {
        // Either argument being null gives null, which initPlatformAds treats as a unit to drop.
        if (platform == null || unit == null) {
            return null;
        }
        platform.setUnitId(unit.getUnitId());
        platform.setPriority(unit.getPriority());
        platform.setWeight(unit.getWeight());
        platform.setType(unit.getType());
        platform.setTimeoutSeconds(unit.getTimeoutSeconds());
        platform.setRatio(unit.getRatio());
        platform.setSortIndex(unit.getSortIndex());

        return platform;
    }

    /**
     * True from a load that requests platforms until an ad arrives or a request fails.
     */
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onAdLoadFailed() {
        loading = false;
    }

    @Override
    public void onAdLoaded(BaseAd baseAd, String type, int weight) {
        loading = false;
        if (ads == null) {
            ads = Collections.synchronizedList(new CustomAdCacheList());
        }
        // An ad already in the list is not added twice, but callbacks are still notified.
        if (!ads.contains(baseAd)) {
            ads.add(baseAd);
        }
        notifyCallbacks();
    }
}
