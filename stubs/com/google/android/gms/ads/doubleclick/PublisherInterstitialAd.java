// Stand-in for Google Mobile Ads' DoubleClick PublisherInterstitialAd (AdX): behaves as the InterstitialAd stand-in,
// loadAd answers on the main thread with a stand-in ad (no fill for the unit id "no-fill"), show() opens and closes it through the AdListener. Nothing is fetched.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PublisherInterstitialAd extends InterstitialAd {

    public PublisherInterstitialAd(Context context) {
        super(context);
    }

    public void loadAd(PublisherAdRequest request) {
        // The publisher request is dropped; only the stored unit id decides fill.
        loadAd((AdRequest) null);
    }
}
