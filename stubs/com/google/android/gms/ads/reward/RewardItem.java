// Stand-in for Google Mobile Ads' reward.RewardItem: the stand-in video grants no reward, so none is ever made.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
