/*
 * Asks the shared interstitial cache to show an ad, handing it a listener whose shown, failed and
 * closed callbacks are all empty, so callers such as HomeActivity get no report of the outcome.
 */
package zentetro.cloud.ad;

import com.telsavio.telsavio.cache.InterstitialAdCache;
import com.telsavio.telsavio.listener.IAdShowListener;

public class AdShowRegistrar {
    public static void showInterstitialAd() {
        InterstitialAdCache.getInstance().showAd(new IAdShowListener() {
            @Override
            public void onAdShown(String placement, String adId) {

            }

            @Override
            public void onAdShowFailed(String placement, String adId, int code) {

            }

            @Override
            public void onAdClosed(String placement) {

            }
        });
    }
}
