// Stand-in for Google Mobile Ads' MobileAds: hands out stand-in rewarded videos. loadAd answers on the main thread;
// show() opens and starts the video, which ends unwatched (there is none to play), so it closes without a reward.
// Nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new StandInRewardedVideoAd();
    }

    private static class StandInRewardedVideoAd implements RewardedVideoAd {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        /**
         * The unit id and request are ignored and loading never fails, so
         * onRewardedVideoAdFailedToLoad is never called.
         */
        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (listener != null) {
                        listener.onRewardedVideoAdLoaded();
                    }
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            final RewardedVideoAdListener shown = listener;
            if (shown == null) {
                return;
            }
            // onRewarded and onRewardedVideoCompleted are never called.
            shown.onRewardedVideoAdOpened();
            shown.onRewardedVideoStarted();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    shown.onRewardedVideoAdClosed();
                }
            });
        }
    }
}
