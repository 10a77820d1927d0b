/*
 * Loads a Facebook ads SDK interstitial for a placement and delivers it to an AdLoadListener,
 * wrapped in a FacebookInterstitialAd. Subclasses provide the placement id and type. load forwards
 * the placement to the inner loader, which creates the interstitial, attaches a listener and
 * starts loading. onAdLoaded routes back to onAdReady, which copies the platform's settings onto
 * the wrapper. Display, dismiss, click and impression events are ignored here.
 */
package com.telsavio.telsavio.platform.facebook;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.telsavio.telsavio.ads.FacebookInterstitialAd;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.runtime.AppState;

public abstract class FacebookPlatform extends AdPlatform {

    private FacebookLoader loader = new FacebookLoader();

    @Override public void load(AdLoadListener adLoadListener) {
        loader.loadFacebookAd(getDefaultUnitId(), adLoadListener);
    }

    /**
     * The wrapper gets the InterstitialAd captured in the loader, not the Ad passed to the
     * callback. getRatio sets the minimum interval and getPriority the wrapper's weight.
     */
    private void onAdReady(InterstitialAd ad, AdLoadListener adLoadListener) {
        if (ad == null) {
            return;
        }

        FacebookInterstitialAd fbi = new FacebookInterstitialAd();
        fbi.load(ad, getDefaultUnitId(), getDefaultType(), getWeight());
        fbi.setSortIndex(getSortIndex());
        fbi.setMinInterval(getRatio());
        fbi.setWeight(getPriority());

        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(fbi, getDefaultType(), getWeight());
        }
    }

    private class FacebookLoader {

        /**
         * An empty placement returns with no callback. Each call creates its own InterstitialAd,
         * which the listener closes over.
         */
        private void loadFacebookAd(String placement, @NonNull AdLoadListener callback) {
            if (TextUtils.isEmpty(placement)) {
                return;
            }
            final InterstitialAd interstitialAd =
                    new InterstitialAd(AppState.getAppContext(), placement);

            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override public void onInterstitialDisplayed(Ad ad) {
                }

                @Override public void onInterstitialDismissed(Ad ad) {
                }

                // The caller's listener hears the failure, so its load ends.
                @Override public void onError(Ad ad, AdError adError) {
                    callback.onAdLoadFailed();
                }

                @Override public void onAdLoaded(Ad ad) {
                    onAdReady(interstitialAd, callback);
                }

                @Override public void onAdClicked(Ad ad) {
                }

                @Override public void onLoggingImpression(Ad ad) {
                }
            };

            // The listener is set before loadAd so the loaded and error callbacks of this request
            // are heard.
            interstitialAd.setAdListener(interstitialAdListener);
            interstitialAd.loadAd();
        }
    }

}
