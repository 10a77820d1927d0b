/*
 * Loads interstitial ads through the Google Mobile Ads SDK for subclasses that supply the unit id
 * and type. load passes the unit id to an inner Loader, which builds a new InterstitialAd,
 * attaches callbacks and sends a request. On success, onAdReady wraps the SDK ad in
 * AdmobInterstitialAd, copies this platform's settings onto it and passes it to the listener.
 */
package com.telsavio.telsavio.platform.interstitial;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telsavio.telsavio.ads.AdmobInterstitialAd;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.runtime.AppState;

public abstract class InterstitialPlatform extends AdPlatform {

    private Loader loader = new Loader();

    /**
     * Package-private, so only subclasses in this package can create instances.
     */
    InterstitialPlatform() {}

    @Override
    public void load(AdLoadListener listener) {
        loader.loadAd(getDefaultUnitId(), listener);
    }

    private void onAdReady(InterstitialAd interstitialAd, AdLoadListener listener) {
        if (interstitialAd == null)
            return;

        AdmobInterstitialAd iAd = new AdmobInterstitialAd();

        // Set admob interstitial ad
        iAd.load(interstitialAd, getDefaultUnitId(), getDefaultType(), getWeight());
        iAd.setSortIndex(getSortIndex());
        iAd.setMinInterval(getRatio());
        iAd.setWeight(getPriority());

        if (null != listener) {
            listener.onAdLoaded(iAd, getDefaultType(), getWeight());
        }
    }

    private class Loader {
        private void loadAd(String unitId, @NonNull AdLoadListener listener) {
            // A null or empty unit id returns without a request, and the listener is never called.
            if (TextUtils.isEmpty(unitId)) {
                return;
            }

            final InterstitialAd interstitialAd = new InterstitialAd(AppState.getAppContext());
            interstitialAd.setAdUnitId(unitId);

            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    onAdReady(interstitialAd, listener);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The SDK error code is dropped; the listener only learns that loading failed.
                    listener.onAdLoadFailed();
                }
            });

            fetch(interstitialAd);
        }

        private void fetch(InterstitialAd interstitialAd) {
            AdRequest request = new AdRequest.Builder()
                    .build();
            try {
                // Any exception from loadAd is printed and swallowed, with no callback to the
                // listener.
                interstitialAd.loadAd(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
