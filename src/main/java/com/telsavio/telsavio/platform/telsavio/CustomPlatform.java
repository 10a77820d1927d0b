/*
 * Turns the app's own push entries into TelsaVioAd objects for the ad framework. load passes the
 * platform priority as the slot id, along with the unit id, to the inner loader. The loader
 * creates a CustomPushLoader, subscribes to its result and asks it to filter pushes for that slot.
 * On success the push loader goes to onAdReady, which wraps it and reports it to the
 * AdLoadListener.
 */
package com.telsavio.telsavio.platform.telsavio;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.TelsaVioLoadListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioAd;

public abstract class CustomPlatform extends AdPlatform {

    private CustomLoader loader = new CustomLoader();

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    CustomPlatform() {}

    @Override public void load(AdLoadListener adLoadListener) {
        // getPriority serves as the push slot id here, and later as the wrapper's weight in
        // onAdReady.
        loader.loadCustomAd(getPriority(), getDefaultUnitId(), adLoadListener);
    }

    /**
     * This is protected so SplashCustomPlatform can wrap the result in a different ad type.
     */
    protected void onAdReady(CustomPushLoader loader, AdLoadListener adLoadListener) {
        if (loader == null) {
            return;
        }

        TelsaVioAd telsaVioAd = new TelsaVioAd();

        telsaVioAd.load(loader, getDefaultUnitId(), getDefaultType(), getWeight());
        telsaVioAd.setSortIndex(getSortIndex());
        telsaVioAd.setMinInterval(getRatio());
        telsaVioAd.setWeight(getPriority());

        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(telsaVioAd, getDefaultType(), getWeight());
        }
    }

    private class CustomLoader {

        private void loadCustomAd(int id, String adUnitId,
                @NonNull final AdLoadListener callback) {
            // The unit id is only checked for emptiness. The slot that picks the pushes is the id
            // argument.
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }

            final CustomPushLoader loader = new CustomPushLoader();
            loader.setLoadListener(new TelsaVioLoadListener() {
                @Override public void onLoad() {
                    Log.d("splash==", "getAdPlatformId==" +getPriority() + ";;onLoad==cacheAd");
                    onAdReady(loader, callback);
                }

                @Override public void onLoadFailed() {

                }
            });

            loader.loadPushes(id);
        }

    }
}
