/*
 * Native ad cache whose platforms come from units with priority 400001 or 400002. showNativeAd
 * takes the first available primary ad and shows it inside the given view group.
 */
package com.telsavio.telsavio.cache;

import android.view.ViewGroup;

import com.telsavio.telsavio.ads.BaseNativeAd;
import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.platform.nativead.ConnectAdmobNative;
import com.telsavio.telsavio.platform.telsavio.ConnectCustomPlatform;

public class NativeAdCache extends PreloadAdCache {

    private static NativeAdCache instance;

    public static NativeAdCache getInstance() {
        if (instance == null) {
            instance = new NativeAdCache();
        }
        return instance;
    }

    private NativeAdCache() {
        super(400000);
    }

    @Override
    public AdPlatform createPlatformAd(AdUnit unit) {
        AdPlatform result;
        // Other priorities return null and are dropped when the platform list is built.
        switch (unit.getPriority()) {
            case 400001:
                result = new ConnectCustomPlatform();
                break;
            case 400002:
                result = new ConnectAdmobNative();
                break;
            default:
                result = null;
        }
        if (result == null) {
            return null;
        }
        return  applyConfig(result, unit);
    }

    public void showNativeAd(ViewGroup viewGroup, IAdShowListener iAdShowListener) {
        // The cast requires the ad returned here to be a BaseNativeAd, otherwise it throws
        // ClassCastException. With no ad, nothing is shown and the listener is not called.
        BaseNativeAd baseNativeAd = (BaseNativeAd) getCachedAd();
        if (baseNativeAd != null) {
            baseNativeAd.showIn(viewGroup, iAdShowListener);
        }
    }



}
