// Stand-in for Google Mobile Ads' formats.NativeContentAd: a content ad whose texts say it is a stand-in. Nothing is fetched.
package com.google.android.gms.ads.formats;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

/**
 * Gives set texts and one-colour images for any unit, unlike Google Mobile Ads, where the network
 * supplies content.
 */
public class NativeContentAd extends NativeAd {

    private final String adUnitId;

    public NativeContentAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "Stand-in content ad";
    }

    public CharSequence getBody() {
        return "A stand-in ad for unit " + adUnitId + "; no ad network was asked.";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public CharSequence getAdvertiser() {
        return "Stand-in advertiser";
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(Color.rgb(0x3F, 0x51, 0xB5)));
    }

    public Image getLogo() {
        return new Image(Color.rgb(0xFF, 0x98, 0x00));
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
