/*
 * Wraps a PublisherInterstitialAd, following the same flow as the other interstitial wrapper. load
 * stores the ad with its unit id, placement, priority and load time. isAvailable adds the SDK
 * loaded flag to the base interval check. show wires open, leave-app and close callbacks to the
 * caller's listener, then displays the ad.
 */
package com.telsavio.telsavio.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.telsavio.telsavio.listener.IAdShowListener;

public class DoubleClickInterstitialAd extends BaseAd<IAdShowListener, PublisherInterstitialAd> {

    @Override
    public void show(IAdShowListener listener) {
        showAd(listener);
    }

    @Override
    public void load(PublisherInterstitialAd ad, String unitId, String placement, int priority) {
        this.adUnitId = unitId;
        this.placement = placement;
        this.priority = priority;
        loadTime = System.currentTimeMillis();
        this.ad = ad;
    }

    @Override
    public boolean isAvailable() {
        // The base check fails on a null ad, so ad.isLoaded below never runs on null.
        if (!super.isAvailable())
            return false;
        if (!ad.isLoaded())
            return false;
        return true;
    }

    private void showAd(final IAdShowListener listener) {
        // An ad that is not loaded is skipped without any callback, so the caller gets no onClosed
        // in that case.
        if (ad == null || !ad.isLoaded())
            return;

        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the app is reported as a click.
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
