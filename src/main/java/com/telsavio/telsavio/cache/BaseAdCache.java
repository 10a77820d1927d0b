/*
 * Keeps, for one cache id, a list of ad platforms built from the configured ad units, the ads
 * those platforms have loaded, and the callbacks told when an ad is ready. The constructor fills
 * platformAds through initPlatformAds, which asks the subclass's createPlatformAd for each unit.
 * Subclasses then request ads from those platforms in load and store the results in ads. Consumers
 * poll hasAvailableAd or register an AdCacheCallback, and take ads with getCachedAd or
 * showCachedAd.
 */
package com.telsavio.telsavio.cache;

import com.telsavio.telsavio.ads.BaseAd;
import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.util.AdListCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseAdCache<T extends BaseAd> {


    public interface AdCacheCallback {
        void onAdReady();
        void onAdFailed(int errorCode);
    }
    private int cacheId;
    private List<AdCacheCallback> callbacks;
    List<BaseAd> ads;
    ArrayList platformAds;

    /**
     * Runs initPlatformAds, and with it the subclass's createPlatformAd, before any subclass field
     * initializer, so createPlatformAd must not depend on subclass fields.
     */
    BaseAdCache(int cacheId) {
        this.cacheId = cacheId;
        initPlatformAds();
    }

    void initPlatformAds() {
        if (platformAds != null && platformAds.size() != 0) {
            return;
        }
        // An empty configured unit list leaves platformAds empty rather than null, so the size
        // check above lets a later call try again.
        platformAds = new ArrayList<>();
        List<AdUnit> units = AdListCache.getAdsByType(cacheId);
        if (units == null || units.size() == 0) {
            return;
        }
        AdPlatform adPlatform;
        for (AdUnit unit : units) {
            adPlatform = createPlatformAd(unit);
            // A unit with no matching platform gives null and is dropped, and a platform equal to
            // one already added is skipped.
            if (adPlatform == null || platformAds.contains(adPlatform)) {
                continue;
            }
            platformAds.add(adPlatform);
        }
    }

    public abstract void load();

    public abstract AdPlatform createPlatformAd(AdUnit unit);

    public boolean hasAvailableAd() {
        // An empty cache starts a load and reports false, while a non-empty cache holding only
        // unavailable ads returns false without loading.
        if (ads == null || ads.size() == 0) {
            load();
            return false;
        }
        for(BaseAd ad : ads) {
            if (ad.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public abstract T getCachedAd();

    public void removeAd(BaseAd baseAd) {
        if (ads == null) {
            return;
        }
        synchronized (ads) {
            if (ads != null && ads.size() > 0) {
                ads.remove(baseAd);
            }
        }
    }

    public void showCachedAd(IAdShowListener listener) {
        T baseAd = getCachedAd();
        if (baseAd != null) {
            baseAd.show(listener);
        }
    }

    void notifyCallbacks() {
        if (callbacks == null) {
            return;
        }
        // Iterating a copy lets a callback add or remove callbacks while it is being notified.
        CopyOnWriteArrayList<AdCacheCallback> copyListeners = new CopyOnWriteArrayList(callbacks);
        for (AdCacheCallback callback : copyListeners) {
            callback.onAdReady();
        }
    }

    public void addCallback(AdCacheCallback callback) {
        if (callbacks == null) {
            callbacks = Collections.synchronizedList(new ArrayList<AdCacheCallback>());
        }
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(AdCacheCallback callback) {
        if (callbacks == null) {
            return;
        }
        synchronized (callbacks) {
            if (callbacks.contains(callback)) {
                callbacks.remove(callback);
            }
        }
    }
}
