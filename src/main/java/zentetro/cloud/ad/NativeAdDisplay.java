/*
 * Shows a native ad from the shared cache inside a given container. When no ad is ready, it
 * registers a cache callback that calls this same method again once a ready event finds an ad. The
 * placeholder view is made visible only from the shown callback, so it stays as the caller left it
 * when showing fails or no ad arrives.
 */
package zentetro.cloud.ad;

import android.view.View;
import android.view.ViewGroup;

import com.telsavio.telsavio.cache.BaseAdCache;
import com.telsavio.telsavio.cache.NativeAdCache;
import com.telsavio.telsavio.listener.IAdShowListener;

public class NativeAdDisplay {
    public static void showNativeAd(final ViewGroup container, final ViewGroup placeholder) {
        // A null container stops here, before any callback is registered.
        if (container == null) {
            return;
        }
        if (NativeAdCache.getInstance().hasAvailableAd()) {
            NativeAdCache.getInstance().showNativeAd(container, new IAdShowListener() {
                @Override
                public void onAdShown(String placement, String adId) {
                    if (placeholder != null) {
                        placeholder.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdClosed(String placement) {

                }

                @Override
                public void onAdShowFailed(String placement, String adId, int code) {

                }
            });
        } else {
            // Wait until an ad is loaded, then try again once.
            NativeAdCache.getInstance().addCallback(new BaseAdCache.AdCacheCallback() {
                @Override
                public void onAdReady() {
                    // A ready event that still finds no ad leaves the callback registered for the
                    // next event. Removing it before the retry keeps it from firing again for
                    // later events.
                    if (NativeAdCache.getInstance().hasAvailableAd()) {
                        NativeAdCache.getInstance().removeCallback(this);
                        NativeAdDisplay.showNativeAd(container, placeholder);
                    }
                }

                @Override
                public void onAdFailed(int errorCode) {

                }
            });
        }
    }
}
