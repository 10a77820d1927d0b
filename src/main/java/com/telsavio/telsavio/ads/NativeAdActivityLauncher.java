/*
 * Shows a native ad by handing it to NativeAdActivity. show copies the stored ad and the caller's
 * listener into this class's static fields, then starts that activity from the application
 * context; a null ad does nothing. These static fields are separate from AdmobNativeAd's fields of
 * the same names.
 */
package com.telsavio.telsavio.ads;

import com.google.android.gms.ads.formats.NativeAd;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.runtime.AppState;
import com.telsavio.telsavio.ui.activity.NativeAdActivity;

public class NativeAdActivityLauncher extends BaseAd<IAdShowListener, NativeAd> {

    public static NativeAd nativeAd;
    public static IAdShowListener listener;

    @Override
    public void show(IAdShowListener listener) {
        showAd(listener);
    }

    @Override
    public void load(NativeAd ad, String unitId, String placement, int priority) {
        this.ad = ad;
        this.adUnitId = unitId;
        this.placement = placement;
        this.priority = priority;
        this.loadTime = System.currentTimeMillis();
    }

    private void showAd(final IAdShowListener listener) {
        if (ad == null)
            return;
        nativeAd = ad;
        // listener is static, so this overwrites the shared value for every instance.
        this.listener = listener;
        NativeAdActivity.start(AppState.getAppContext());
    }
}
