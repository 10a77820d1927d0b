/*
 * Loads an AdMob rewarded video and hands it to the caller's AdLoadListener, wrapped in an
 * AdmobRewardedVideoAd. load passes the configured or fallback unit id to the inner loader. The
 * loader gets the SDK's rewarded video instance, attaches a listener and requests an ad. The SDK's
 * loaded callback routes back to onAdReady, which copies the platform's sort index, interval and
 * weight onto the wrapper. A failed load reaches onAdLoadFailed, and the playback and reward
 * callbacks do nothing here.
 */
package com.telsavio.telsavio.platform.admob.video;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.telsavio.telsavio.ads.AdmobRewardedVideoAd;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.runtime.AppState;

public class RewardedVideoPlatform extends AdPlatform {

    private RewardedVideoLoader loader = new RewardedVideoLoader();

    @Override public void load(AdLoadListener adLoadListener) {
        loader.loadVideo(getDefaultUnitId(), adLoadListener);
    }

    /**
     * A non-empty configured type wins. A null or empty one falls back to the fixed type string,
     * and that result is also the type onAdReady tags the ad with.
     */
    @Override public String getDefaultType() {
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        return "admob_video_type";
    }

    /**
     * Same fallback rule as the type, so the fallback keeps loadVideo's emptiness check from
     * stopping the load.
     */
    @Override public String getDefaultUnitId() {
        if (!TextUtils.isEmpty(unitId)) {
            return unitId;
        }
        return "ADMOB_REWARDED_VIDEO_UNIT_ID";
    }

    /**
     * getRatio becomes the wrapper's minimum interval and getPriority its weight, while getWeight
     * is passed to load and to onAdLoaded, so the wrapper's weight and the reported weight can
     * differ.
     */
    private void onAdReady(RewardedVideoAd ad, AdLoadListener adLoadListener) {
        if (ad == null) {
            return;
        }

        AdmobRewardedVideoAd videoAd = new AdmobRewardedVideoAd();
        videoAd.load(ad, getDefaultUnitId(), getDefaultType(), getWeight());
        videoAd.setSortIndex(getSortIndex());
        videoAd.setMinInterval(getRatio());
        videoAd.setWeight(getPriority());

        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(videoAd, getDefaultType(), getWeight());
        }
    }

    private class RewardedVideoLoader {

        /**
         * An empty unit id returns at once, with no callback to the listener.
         */
        private void loadVideo(String adUnitId, @NonNull final AdLoadListener adLoadListener) {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }

            final RewardedVideoAd rewardedVideoAd =
                    MobileAds.getRewardedVideoAdInstance(AppState.getAppContext());
            // The listener is attached before requestVideo so the loaded or failed callback of
            // this request reaches it.
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override public void onRewardedVideoAdLoaded() {
                    onAdReady(rewardedVideoAd, adLoadListener);
                }

                @Override public void onRewardedVideoAdOpened() {

                }

                @Override public void onRewardedVideoStarted() {

                }

                @Override public void onRewardedVideoAdClosed() {

                }

                @Override public void onRewarded(RewardItem rewardItem) {

                }

                @Override public void onRewardedVideoAdLeftApplication() {

                }

                // The SDK error code is dropped, so the caller only learns that the load failed.
                @Override public void onRewardedVideoAdFailedToLoad(int i) {
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoadFailed();
                    }
                }

                @Override public void onRewardedVideoCompleted() {

                }
            });

            requestVideo(adUnitId, rewardedVideoAd);
        }

        /**
         * Anything thrown by loadAd is printed and caught here, so neither listener method runs
         * for that case.
         */
        private void requestVideo(String adUnitId, RewardedVideoAd rewardedVideoAd) {
            AdRequest request = new AdRequest.Builder().build();
            try {
                rewardedVideoAd.loadAd(adUnitId, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
