/*
 * Loads a Google Ad Manager publisher interstitial and delivers it to an AdLoadListener, wrapped
 * in a DoubleClickInterstitialAd. Subclasses supply the unit id and type. load hands the unit id
 * to the inner loader, which builds a new interstitial, sets its unit id and listener, and then
 * requests it. The SDK's loaded callback returns to onAdReady, which copies the platform's
 * ordering and rate settings onto the wrapper.
 */
package com.telsavio.telsavio.platform.adx.interstitial;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.telsavio.telsavio.ads.DoubleClickInterstitialAd;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.runtime.AppState;

public abstract class AdxInterstitialPlatform extends AdPlatform {

    private AdxInterstitialLoader loader = new AdxInterstitialLoader();

    @Override public void load(AdLoadListener adLoadListener) {
        loader.loadInterstitial(getDefaultUnitId(), adLoadListener);
    }

    /**
     * getRatio becomes the minimum interval and getPriority the wrapper's weight, while getWeight
     * goes to load and onAdLoaded.
     */
    private void onAdReady(PublisherInterstitialAd ad, AdLoadListener adLoadListener) {
        if (ad == null) {
            return;
        }

        DoubleClickInterstitialAd dai = new DoubleClickInterstitialAd();
        dai.load(ad, getDefaultUnitId(), getDefaultType(), getWeight());
        dai.setSortIndex(getSortIndex());
        dai.setMinInterval(getRatio());
        dai.setWeight(getPriority());

        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(dai, getDefaultType(), getWeight());
        }
    }

    private class AdxInterstitialLoader {

        /**
         * Returns with no callback when the subclass yields an empty unit id. Every call builds
         * its own interstitial, so two loads never share an ad object.
         */
        private void loadInterstitial(String adUnitId, @NonNull final AdLoadListener callback) {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }

            final PublisherInterstitialAd mPublisherInterstitialAd =
                    new PublisherInterstitialAd(AppState.getAppContext());
            // The SDK needs the unit id set before loadAd. The listener is attached before the
            // request too, so no callback is missed.
            mPublisherInterstitialAd.setAdUnitId(adUnitId);

            mPublisherInterstitialAd.setAdListener(new AdListener() {
                @Override public void onAdLoaded() {
                    super.onAdLoaded();
                    onAdReady(mPublisherInterstitialAd, callback);
                }

                // The caller's listener hears the failure, so its load ends.
                @Override public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    callback.onAdLoadFailed();
                }
            });

            requestInterstitial(mPublisherInterstitialAd);
        }

        /**
         * A throw from loadAd is caught and dropped, so the callback then gets neither a loaded
         * nor a failed result.
         */
        private void requestInterstitial(PublisherInterstitialAd mPublisherInterstitialAd) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            try {
                mPublisherInterstitialAd.loadAd(adRequest);
            } catch (Exception e) {
            }
        }
    }
}
