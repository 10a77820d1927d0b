// Stand-in for Google Mobile Ads' formats.NativeCustomTemplateAd: the stand-in serves no custom templates.
package com.google.android.gms.ads.formats;

public interface NativeCustomTemplateAd {

    interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad);
    }

    interface OnCustomClickListener {
    }
}
