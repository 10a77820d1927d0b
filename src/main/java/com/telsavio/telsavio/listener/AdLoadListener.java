/*
 * Two load outcomes; onAdLoadFailed carries neither a reason nor an ad.
 */
package com.telsavio.telsavio.listener;

import com.telsavio.telsavio.ads.BaseAd;

/**
 * Told by a platform when its request gave an ad (with the platform's type and weight) or failed.
 */
public interface AdLoadListener {

    void onAdLoaded(BaseAd ad, String type, int weight);

    void onAdLoadFailed();
}
