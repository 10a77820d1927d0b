/*
 * Rewarded cache that maps units to platforms by priority. When asked to show with nothing ready,
 * it starts a load and waits through an AdTimer. onTick shows the ad once a primary ad is cached
 * and stops the timer. onFinish shows a primary ad if one appeared, otherwise an ad with sort
 * index 100002.
 */
package com.telsavio.telsavio.cache;

import com.telsavio.telsavio.ads.BaseAd;
import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.platform.facebook.CreditFacebookPlatform;
import com.telsavio.telsavio.platform.interstitial.CreditAdmobInterstitial;
import com.telsavio.telsavio.platform.nativead.CreditAdmobNative;
import com.telsavio.telsavio.platform.adx.interstitial.CreditInterstitialPlatform;
import com.telsavio.telsavio.platform.adx.nativead.CreditNativePlatform;
import com.telsavio.telsavio.platform.telsavio.CreditCustomPlatform;
import com.telsavio.telsavio.timer.AdTimer;

public class RewardedAdCache extends PreloadAdCache implements AdTimer.TimerCallback {

    private static RewardedAdCache instance;

    public static synchronized RewardedAdCache getInstance() {
        if (instance == null) {
            instance = new RewardedAdCache();
        }
        return instance;
    }

    private RewardedAdCache() {
        super(200000);
    }

    @Override
    public AdPlatform createPlatformAd(AdUnit unit) {
        AdPlatform adPlatform;
        // Unmatched priorities give null and are dropped, and matched ones receive the unit's
        // settings via applyConfig.
        switch (unit.getPriority()) {
            case 200001:
                adPlatform = new CreditAdmobInterstitial();
                break;
            case 200002:
                adPlatform = new CreditFacebookPlatform();
                break;
            case 200005:
                adPlatform = new CreditCustomPlatform();
                break;
            case 200008:
                adPlatform = new CreditAdmobNative();
                break;
            case 200009:
                adPlatform = new CreditInterstitialPlatform();
                break;
            case 200010:
                adPlatform = new CreditNativePlatform();
                break;
            default:
                adPlatform = null;
        }
        if (adPlatform == null) {
            return null;
        }
        return applyConfig(adPlatform, unit);
    }

    @Override
    public void showCachedAd(IAdShowListener listener) {
        BaseAd baseAd = getCachedAd();
        if (baseAd != null) {
            baseAd.show(listener);
        } else {
            RewardedAdCache.getInstance().load();
            // A fresh timer is created on every call that finds no ad and is not kept, so nothing
            // outside can reset it. It is started with 2000 and 500, with this cache as callback.
            AdTimer adTimer = new AdTimer();
            adTimer.start(2000, 500, this, listener);
        }
    }

    @Override
    public void onTick(int tick, IAdShowListener listener, AdTimer timer) {
        if (hasPlatformAd()) {
            // hasPlatformAd uses the same filter as getCachedAd, so this call finds the ad and
            // shows it rather than starting another timer.
            showCachedAd(listener);
            timer.setRunning(false);
        }
    }

    @Override
    public void onFinish(IAdShowListener listener) {
        if (hasPlatformAd()) {
            showCachedAd(listener);
        } else {
            // If the fallback is also missing, the listener is not called.
            BaseAd baseAd = getFallbackAd();
            if (baseAd != null) {
                baseAd.show(listener);
            }
        }
    }
}
