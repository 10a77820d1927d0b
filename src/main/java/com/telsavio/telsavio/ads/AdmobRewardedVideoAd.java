/*
 * Wraps a rewarded video. load records the ad and its metadata, and isAvailable requires both the
 * base interval check and the SDK loaded flag. show registers a listener that forwards open,
 * start, leave-app, reward and close events to the caller's IAdVideoShowListener. On close the ad
 * is removed from FlowAdCache and that cache's load is called, so the cache stops holding this
 * instance.
 */
package com.telsavio.telsavio.ads;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.telsavio.telsavio.cache.FlowAdCache;
import com.telsavio.telsavio.listener.IAdVideoShowListener;

public class AdmobRewardedVideoAd extends BaseAd<IAdVideoShowListener, RewardedVideoAd> {
    @Override
    public void show(IAdVideoShowListener listener) {
        showAd(listener);
    }

    @Override
    public void load(RewardedVideoAd ad, String unitId, String placement, int priority) {
        this.adUnitId = unitId;
        this.placement = placement;
        this.priority = priority;
        loadTime = System.currentTimeMillis();
        this.ad = ad;
    }

    @Override
    public boolean isAvailable() {
        if (!super.isAvailable())
            return false;
        if (!ad.isLoaded())
            return false;
        return true;
    }

    private void showAd(final IAdVideoShowListener listener) {
        // Only a null ad is rejected here; unlike the interstitial wrappers, the loaded flag is
        // checked in isAvailable only.
        if (ad == null)
            return;

        ad.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLeftApplication() {
                if (listener != null)
                    listener.onClicked(placement, adUnitId, 0);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // The caller hears about the close before the cache drops this ad and reloads.
                if (listener != null)
                    listener.onClosed(placement);
                FlowAdCache.getInstance().removeAd(AdmobRewardedVideoAd.this);
                FlowAdCache.getInstance().load();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (listener != null)
                    listener.onShown(placement, adUnitId);
            }

            @Override
            public void onRewardedVideoStarted() {
                if (listener != null)
                    listener.onVideoStarted(placement, adUnitId);
            }

            // Load results and completion are ignored; the reward reaches the caller only through
            // onRewarded.
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (listener != null)
                    listener.onRewarded();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

        ad.show();
    }
}
