/*
 * Wraps a Facebook ads SDK InterstitialAd. load stores the ad and its metadata, and isAvailable
 * requires the base interval check plus isAdLoaded. show registers a listener that maps displayed,
 * dismissed and clicked events to onShown, onClosed and onClicked. Error, load and impression
 * events are ignored.
 */
package com.telsavio.telsavio.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.telsavio.telsavio.listener.IAdShowListener;

public class FacebookInterstitialAd extends BaseAd<IAdShowListener, InterstitialAd> {

    @Override
    public void show(IAdShowListener listener) {
        showAd(listener);
    }

    @Override
    public void load(InterstitialAd ad, String unitId, String placement, int priority) {
        this.ad = ad;
        this.adUnitId = unitId;
        this.placement = placement;
        this.priority = priority;
        loadTime = System.currentTimeMillis();
    }

    @Override
    public boolean isAvailable() {
        if (!super.isAvailable())
            return false;
        // The base check runs first and fails on a null ad, so isAdLoaded is only called on a
        // non-null ad.
        if (!ad.isAdLoaded())
            return false;
        return true;
    }

    private void showAd(final IAdShowListener listener) {
        if (ad == null || !ad.isAdLoaded())
            return;

        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (listener != null)
                    listener.onShown(placement, adUnitId);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (listener != null)
                    listener.onClosed(placement);
            }

            // Errors reported here are not forwarded; only the exception path around show below
            // sends onClosed.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null)
                    listener.onClicked(placement, adUnitId, 0);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // If show throws, the listener still gets onClosed, so a caller waiting for the close can
        // go on as if the ad had been dismissed.
        try {
            ad.show();
        } catch (Exception ex) {
            if (listener != null)
                listener.onClosed(placement);
        }
    }
}
