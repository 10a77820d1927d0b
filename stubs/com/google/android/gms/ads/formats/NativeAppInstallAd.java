// Stand-in for Google Mobile Ads' formats.NativeAppInstallAd: an app install ad whose texts say it is a stand-in,
// with no price, store, rating or video. Nothing is fetched.
package com.google.android.gms.ads.formats;

import android.graphics.Color;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/**
 * Serves set texts and one-colour images for any unit, price, store and rating null, unlike Google
 * Mobile Ads, whose ads carry served content.
 */
public class NativeAppInstallAd extends NativeAd {

    private final String adUnitId;
    private final VideoController videoController = new VideoController();

    public NativeAppInstallAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "Stand-in app install ad";
    }

    public CharSequence getBody() {
        return "A stand-in ad for unit " + adUnitId + "; no ad network was asked.";
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return new Image(Color.rgb(0x4C, 0xAF, 0x50));
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(Color.rgb(0x3F, 0x51, 0xB5)));
    }

    public CharSequence getPrice() {
        return null;
    }

    public CharSequence getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
