/*
 * Keeps ads loaded from platforms built for units with priority 300001, and hands them out by
 * reference without removing them. load requests each platform at once or after its timeout on the
 * UI handler, with this cache as listener. onAdLoaded then purges unavailable ads, appends the new
 * ad and notifies callbacks. Loads are throttled to one per 500 ms, and once more than two ads are
 * held, later requests are limited by isPriorityAllowed.
 */
package com.telsavio.telsavio.cache;

import android.os.Handler;

import com.telsavio.telsavio.CustomAdCacheList;
import com.telsavio.telsavio.ads.BaseAd;
import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.platform.admob.video.RewardedVideoPlatform;
import cloud.zentetro.base.util.UiHandler;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlowAdCache<T extends BaseAd> extends BaseAdCache<BaseAd> implements AdLoadListener {

    private static FlowAdCache instance;
    private long lastLoadTime;
    private Handler handler = UiHandler.getHandler();

    private FlowAdCache() {
        super(300000);
    }

    public static synchronized FlowAdCache getInstance() {
        if (instance == null) {
            instance = new FlowAdCache();
        }
        return instance;
    }

    @Override
    public AdPlatform createPlatformAd(AdUnit unit) {
        AdPlatform result;
        // Any other priority yields null, which initPlatformAds drops, so the cache has no
        // platforms unless some unit uses 300001.
        switch (unit.getPriority()) {
            case 300001:
                result = new RewardedVideoPlatform();
                break;
            default:
                result = null;
        }
        if (result == null) {
            return null;
        }
        result.setUnitId(unit.getUnitId());
        result.setType(unit.getType());
        result.setPriority(unit.getPriority());
        result.setWeight(unit.getWeight());
        result.setTimeoutSeconds(unit.getTimeoutSeconds());
        result.setRatio(unit.getRatio());
        result.setSortIndex(unit.getSortIndex());
        return result;
    }

    @Override
    public void load() {
        if (!canLoad()) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        CopyOnWriteArrayList<AdPlatform> platforms = new CopyOnWriteArrayList<>(platformAds);

        // A timeout of 0 requests at once, a positive one posts the request to the UI handler
        // after getTimeoutMillis(), and a negative one is never requested.
        for (final AdPlatform platform : platforms) {
            if (!isPriorityAllowed(platform.getWeight())) {
                continue;
            }
            if (platform.getTimeoutMillis() == 0) {
                platform.request(this);
            } else if (platform.getTimeoutMillis() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check is repeated when the delayed request runs, because ads may
                        // have arrived during the wait.
                        if (!isPriorityAllowed(platform.getWeight())) {
                            return;
                        }
                        platform.request(FlowAdCache.this);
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
        // lastLoadTime starts at 0, so the first call passes. A call 300 ms after the previous
        // load is refused, and one 500 ms after is allowed.
        return System.currentTimeMillis() - lastLoadTime >= 500;
    }

    private boolean isPriorityAllowed(int priority) {

        if (ads == null || ads.size() == 0) {
            return true;
        }
        // Example: with three ads whose first has priority 300005, a value of 300001 passes and
        // 300008 does not. With two or fewer ads every value passes.
        return priority < ads.get(0).getPriority() || ads.size() <= 2;
    }

    @Override
    public BaseAd getCachedAd() {
        if (ads == null || ads.size() == 0) {
            load();
            return null;
        }
        BaseAd baseAd = null;
        // Only sort index 100001 ads are returned, and the chosen ad stays in the list. No refill
        // load starts while the list is non-empty.
        for (BaseAd b : ads) {
            if (b.getSortIndex() == 100001 && b.isAvailable()) {
                baseAd = b;
                break;
            }
        }
        return baseAd;
    }

    @Override
    public void onAdLoaded(BaseAd baseAd, String type, int weight) {
        if (ads == null) {
            ads = Collections.synchronizedList(new CustomAdCacheList());
        }
        // Unavailable ads are purged on each arrival, and the new ad is appended without checking
        // whether it is already present.
        removeExpired();
        ads.add(baseAd);
        notifyCallbacks();
    }

    private void removeExpired() {
        synchronized (ads) {
            Iterator<BaseAd> it = ads.iterator();
            while (it.hasNext()) {
                BaseAd baseAd = it.next();
                if (!baseAd.isAvailable()) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onAdLoadFailed() {
        //do nothing
    }
}
