/*
 * Starts the server and cloud info fetches through their singletons, skipping either one whose
 * getInstance returns null. It then asks the interstitial, native and banner ad caches to load.
 * HomeActivity calls it before super.onCreate and again on a new intent with action 2.
 */
package zentetro.cloud.init;

import android.content.Context;

import cloud.zentetro.common.core.hi.HiManager;

import com.telsavio.telsavio.cache.BannerAdCache;
import com.telsavio.telsavio.cache.InterstitialAdCache;
import com.telsavio.telsavio.cache.NativeAdCache;
import com.telsavio.telsavio.cloudinfo.CloudInfoDataManager;

public class AppInitializer {
    public static void initSdks(Context context) {
        HiManager manager = HiManager.getInstance(context);
        if (manager != null) {
            manager.fetchServers(null);
        }
        CloudInfoDataManager dataManager = CloudInfoDataManager.getInstance();
        if (dataManager != null) {
            dataManager.fetchInfo(context, null);
        }
        InterstitialAdCache.getInstance().load();
        NativeAdCache.getInstance().load();
        BannerAdCache.getInstance().load();
    }
}
