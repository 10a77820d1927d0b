/*
 * Interstitial cache that maps configured units to platforms by priority and shows an ad on
 * demand, waiting for one when none is ready. showAd shows a cached primary ad at once. Otherwise
 * it starts a load and an AdTimer: onTick shows the ad as soon as one arrives and stops the timer,
 * and onFinish falls back to an ad with sort index 100002. release resets that timer.
 */
package com.telsavio.telsavio.cache;

import com.telsavio.telsavio.ads.BaseAd;
import com.telsavio.telsavio.cloudinfo.CloudInfoDataManager;
import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.platform.adx.interstitial.ConnectInterstitialPlatform;
import com.telsavio.telsavio.platform.facebook.ConnectFacebookPlatform;
import com.telsavio.telsavio.platform.interstitial.ConnectAdmobInterstitial;
import com.telsavio.telsavio.platform.telsavio.ConnectCustomPlatform;
import com.telsavio.telsavio.timer.AdTimer;

public class InterstitialAdCache extends PreloadAdCache implements AdTimer.TimerCallback {

    private static InterstitialAdCache instance;
    private AdTimer adTimer;

    public static synchronized InterstitialAdCache getInstance() {
        if (instance == null) {
            instance = new InterstitialAdCache();
        }
        return instance;
    }

    private InterstitialAdCache() {
        super(100000);
    }

    @Override
    public void load() {
        super.load();
    }

    @Override
    public AdPlatform createPlatformAd(AdUnit unit) {
        AdPlatform result;
        // Unknown priorities return null and are dropped by initPlatformAds, and known ones get
        // the unit's settings through applyConfig.
        switch (unit.getPriority()) {
            case 100001:
                result = new ConnectAdmobInterstitial();
                break;
            case 100002:
                result = new ConnectFacebookPlatform();
                break;
            case 100005:
                result = new ConnectCustomPlatform();
                break;
            case 100008:
                result = new com.telsavio.telsavio.platform.nativead.ConnectAdmobNative();
                break;
            case 100009:
                result = new ConnectInterstitialPlatform();
                break;
            case 100010:
                result = new com.telsavio.telsavio.platform.adx.nativead.ConnectNativePlatform();
                break;
            default:
                result = null;
        }
        if (result == null) {
            return null;
        }
        return applyConfig(result, unit);
    }

    public void showAd(IAdShowListener listener) {
        if (hasPlatformAd()) {
            showCachedAd(listener);
        } else {
            InterstitialAdCache.getInstance().load();
            // One timer is kept and reused across showAd calls, so release can reset it.
            if (adTimer == null) {
                adTimer = new AdTimer();
            }
            // The timer gets this cache as callback and carries the listener back to onTick and
            // onFinish. The delay comes from cloud configuration.
            adTimer.start(getShowAdDelay(), 500, this, listener);
        }
    }

    public void release() {
        if (adTimer != null) {
            adTimer.reset();
        }
    }

    private int getShowAdDelay() {
        return CloudInfoDataManager.getInstance().getShowAdDelay();
    }

    @Override
    public void onTick(int tick, IAdShowListener listener, AdTimer timer) {
        if (hasPlatformAd()) {
            showCachedAd(listener);
            timer.setRunning(false);
        }
    }

    @Override
    public void onFinish(IAdShowListener listener) {
        if (hasPlatformAd()) {
            showCachedAd(listener);
        } else {
            // When the wait ends with no primary ad, an ad with sort index 100002 is taken
            // instead. If none exists, the listener is not called here.
            BaseAd baseAd = getFallbackAd();
            if (baseAd != null) {
                baseAd.show(listener);
            }
        }
    }
}
