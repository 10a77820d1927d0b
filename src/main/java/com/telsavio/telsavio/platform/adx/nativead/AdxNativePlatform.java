/*
 * Loads a native app-install or content ad through the Google Mobile Ads AdLoader and passes it to
 * an AdLoadListener, wrapped in an AdmobNativeAd. load hands the subclass's unit id to the inner
 * loader. The loader stores the listener in a field, builds an AdLoader registered for the custom
 * template, app-install and content formats, and requests an ad. App-install and content results
 * go to onAdReady. The custom template callback does nothing, and a load failure is written to the
 * log.
 */
package com.telsavio.telsavio.platform.adx.nativead;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.telsavio.telsavio.ads.AdmobNativeAd;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.runtime.AppState;

public abstract class AdxNativePlatform extends AdPlatform<AdmobNativeAd> {

    private AdxNativeLoader loader = new AdxNativeLoader();

    @Override public void load(AdLoadListener adLoadListener) {
        loader.loadNative(getDefaultUnitId(), adLoadListener);
    }

    /**
     * Both NativeAppInstallAd and NativeContentAd arrive here as NativeAd. Priority becomes the
     * wrapper's weight and ratio its minimum interval, while getWeight goes to load and
     * onAdLoaded.
     */
    private void onAdReady(NativeAd nativeAd, AdLoadListener adLoadListener) {
        if (nativeAd == null) {
            return;
        }

        AdmobNativeAd adx = new AdmobNativeAd();
        adx.load(nativeAd, getDefaultUnitId(), getDefaultType(), getWeight());
        adx.setSortIndex(getSortIndex());
        adx.setMinInterval(getRatio());
        adx.setWeight(getPriority());

        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(adx, getDefaultType(), getWeight());
        }
    }

    /**
     * The loader is itself the listener for both formats, so results are delivered through the
     * AdLoadListener stored in its field.
     */
    private class AdxNativeLoader
            implements NativeAppInstallAd.OnAppInstallAdLoadedListener,
            NativeContentAd.OnContentAdLoadedListener {

        /**
         * Holds the listener of the most recent loadNative call. A result arriving later goes to
         * whatever listener is stored at that moment.
         */
        private AdLoadListener adLoadListener;

        private void loadNative(String adUnitId, @NonNull AdLoadListener adLoadListener) {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }

            // Stored before the AdLoader is built, because the format callbacks read the listener
            // from this field and not from a parameter.
            this.adLoadListener = adLoadListener;

            // One loader serves three formats: custom template, app-install and content, with this
            // loader as listener for the last two. The null third argument gives the custom
            // template no click listener. The options start video with sound on and ask for
            // multiple images.
            AdLoader adLoader =
                    new AdLoader.Builder(AppState.getAppContext(), adUnitId).forCustomTemplateAd(
                            // This is the format ID of the Custom Template ad you want to load.
                            adUnitId, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                                @Override public void onCustomTemplateAdLoaded(
                                        NativeCustomTemplateAd ad) {
                                }
                            }, null).forAppInstallAd(this).forContentAd(this).withAdListener(new AdListener() {
                        @Override public void onAdFailedToLoad(int errorCode) {
                            Log.e("adx==", errorCode + "");
                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(
                            new VideoOptions.Builder().setStartMuted(false).build())
                            .setAdChoicesPlacement(3)
                            .setRequestMultipleImages(true)
                            .build()).build();

            // The request is asynchronous: the result arrives later through the format callbacks
            // or onAdFailedToLoad.
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        /**
         * Both supported formats funnel into onAdReady with the listener kept in the field.
         */
        @Override public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
            onAdReady(ad, adLoadListener);
        }

        @Override public void onContentAdLoaded(NativeContentAd ad) {
            onAdReady(ad, adLoadListener);
        }
    }

}
