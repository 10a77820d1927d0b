/*
 * Loads native ads through the Google Mobile Ads AdLoader for subclasses that supply the unit id
 * and type. load passes the unit id to an inner NativeLoader, which stores the listener and picks
 * the accepted native formats from AppState's limit count. It then sets video and AdChoices
 * options and starts a request. The SDK calls back with an app-install or content ad, and
 * onNativeAdReady wraps it in AdmobNativeAd, copies this platform's settings onto it and reports
 * it to the listener.
 */
package com.telsavio.telsavio.platform.nativead;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.telsavio.telsavio.ads.AdmobNativeAd;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.runtime.AppState;

public abstract class NativePlatform extends AdPlatform {

    private NativeLoader loader = new NativeLoader();

    @Override
    public void load(AdLoadListener listener) {
        loader.loadAd(getDefaultUnitId(), listener);
    }

    private void onNativeAdReady(NativeAd nativeAd, AdLoadListener listener) {
        if (nativeAd == null)
            return;

        AdmobNativeAd nAd = new AdmobNativeAd();

        // Set admob native ad
        nAd.load(nativeAd, getDefaultUnitId(), getDefaultType(), getWeight());
        nAd.setSortIndex(getSortIndex());
        nAd.setMinInterval(getRatio());
        nAd.setWeight(getPriority());

        if (null != listener) {
            listener.onAdLoaded(nAd, getDefaultType(), getWeight());
        }
    }

    private class NativeLoader implements NativeAppInstallAd.OnAppInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener {
        /**
         * Shared by every request this loader starts; each loadAd call replaces it, so ads that
         * arrive later go to the most recent listener.
         */
        private AdLoadListener adListener;

        /**
         * Only admob ad format
         */
        private void loadAd(String unitId, @NonNull AdLoadListener listener) {
            // A null or empty unit id ends the call before the listener is stored or any request
            // is made.
            if (TextUtils.isEmpty(unitId)) {
                return;
            }

            adListener = listener;

            AdLoader.Builder builder = new AdLoader.Builder(AppState.getAppContext(), unitId);
            // 0 accepts both app-install and content ads, 1 only content ads and 2 only
            // app-install ads; any other value registers neither format.
            switch (AppState.getLimitCount()) {
                case 0: {
                    builder.forAppInstallAd(this);
                    builder.forContentAd(this);
                }
                break;
                case 1: {
                    builder.forContentAd(this);
                }
                break;
                case 2: {
                    builder.forAppInstallAd(this);
                }
                break;
            }

            // Video ads start muted, and the options below place the AdChoices icon at the top
            // left and ask for multiple images per ad.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                    .setRequestMultipleImages(true)
                    .build();

            builder.withNativeAdOptions(nativeAdOptions);

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }


        @Override
        public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
            // Both format callbacks go through onNativeAdReady with the stored listener, so
            // app-install and content ads are wrapped and reported the same way.
            onNativeAdReady(appInstallAd, adListener);
        }

        @Override
        public void onContentAdLoaded(NativeContentAd contentAd) {
            onNativeAdReady(contentAd, adListener);
        }
    }
}
