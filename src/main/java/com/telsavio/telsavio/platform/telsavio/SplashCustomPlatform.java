/*
 * When CustomPlatform's load finishes, builds a splash ad from the loader and reports it to the
 * listener. The ad receives this platform's unit id, type, weights, sort group and minimum
 * interval, plus the two splash timings. Type and unit id fall back to fixed values when none is
 * configured.
 */
package com.telsavio.telsavio.platform.telsavio;

import android.text.TextUtils;

import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioSplashAd;

/**
 * Loads pushes the same way as CustomPlatform but wraps the result in a TelsaVioSplashAd carrying
 * skip time and countdown time.
 */
public class SplashCustomPlatform extends CustomPlatform {

    /**
     * Both values stay 0 until set. Set them before load, because onAdReady reads them when the push
     * list arrives.
     */
    private int skipTime;
    private int countDownTime;

    /**
     * This shares "connect_custom_i" with ConnectCustomPlatform, so both report the same type
     * unless one is configured.
     */
    @Override public String getDefaultType() {
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        return "connect_custom_i";
    }

    @Override public String getDefaultUnitId() {
        // TextUtils.isEmpty is true for both null and "", so an empty configured id also falls
        // back to 100001.
        if (!TextUtils.isEmpty(unitId)) {
            return unitId;
        }
        return "100001";
    }

    @Override protected void onAdReady(CustomPushLoader loader, AdLoadListener adLoadListener) {
        // With a null loader no callback is made at all, so the listener hears neither loaded nor
        // failed.
        if (loader == null) {
            return;
        }

        TelsaVioSplashAd splashAd = new TelsaVioSplashAd();
        splashAd.initSplashAd(loader, getDefaultUnitId(), getDefaultType(), getWeight(), getSkipTime(), getCountDownTime());
        splashAd.setSortIndex(getSortIndex());
        splashAd.setMinInterval(getRatio());
        splashAd.setWeight(getPriority());

        // With a null listener the ad is still built, then discarded.
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(splashAd, getDefaultType(), getWeight());
        }
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }
}
