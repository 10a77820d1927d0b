/*
 * Wraps an already-created interstitial. load only records the ad with its unit id, placement,
 * priority and load time. isAvailable adds the SDK loaded flag to the base interval check. show
 * attaches a listener that forwards open, leave-app and close events to the caller's
 * IAdShowListener, then displays the ad.
 */
package com.telsavio.telsavio.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.telsavio.telsavio.listener.IAdShowListener;

public class AdmobInterstitialAd extends BaseAd<IAdShowListener, InterstitialAd> {

    @Override
    public void show(IAdShowListener listener) {
        showAd(listener);
    }

    @Override
    public void load(InterstitialAd ad, String unitId, String placement, int priority) {
        this.adUnitId = unitId;
        this.placement = placement;
        this.priority = priority;
        loadTime = System.currentTimeMillis();
        this.ad = ad;
    }

    @Override
    public boolean isAvailable() {
        // The base check fails when ad is null, so ad.isLoaded below only runs on a non-null ad.
        if (!super.isAvailable())
            return false;
        if (!ad.isLoaded())
            return false;
        return true;
    }

    private void showAd(final IAdShowListener listener) {
        if (ad == null || !ad.isLoaded())
            return;

        // The SDK listener is replaced on every show, so events reach the listener of the latest
        // call; a null listener is allowed and events are then dropped.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (listener != null)
                    listener.onClicked(placement, adUnitId, 0);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (listener != null)
                    listener.onClosed(placement);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (listener != null)
                    listener.onShown(placement, adUnitId);
            }
        });
        ad.show();
    }
}
