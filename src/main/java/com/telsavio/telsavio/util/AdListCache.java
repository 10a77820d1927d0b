package com.telsavio.telsavio.util;

import com.telsavio.telsavio.cloudinfo.CloudInfoDataManager;
import com.telsavio.telsavio.cloudinfo.bean.CloudInfoBean;
import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.runtime.AppState;

import java.util.ArrayList;

/**
 * Each list comes from AppState once it is ready. Before that it falls back to the cloud config,
 * which is read only while the cached list is null or empty.
 */
public class AdListCache {

  private static ArrayList<AdUnit> rewardAds;
  private static ArrayList<AdUnit> nativeAds;
  private static ArrayList<AdUnit> splashAds;

  private static void loadSplashAds() {
    if (AppState.isReady() && AppState.getAdListThird() != null) {
      // The AppState list replaces any cloud-loaded list on every call, not just the first.
      splashAds = AppState.getAdListThird();
      return;
    }

    if (splashAds == null || splashAds.size() == 0) {
      CloudInfoBean info = CloudInfoDataManager.getInstance().getInfo();
      if (info == null || info.getConnectAdCloud() == null|| info.getConnectAdCloud().size() <= 0) {
        return;
      }
      // The config's own list is kept by reference, so the splash and native lists are not copies.
      splashAds = info.getConnectAdCloud();
    }
  }

  private static void loadNativeAds() {
    if (AppState.isReady() && AppState.getAdListSecond() != null) {
      nativeAds = AppState.getAdListSecond();
      return;
    }

    if (nativeAds == null || nativeAds.size() == 0) {
      CloudInfoBean info = CloudInfoDataManager.getInstance().getInfo();
      if (info == null || info.getNativeAdCloud() == null || info.getNativeAdCloud().size() <= 0) {
        return;
      }
      nativeAds = info.getNativeAdCloud();
    }
  }

  private static void loadRewardAds() {
    if (AppState.isReady() && AppState.getAdListFirst() != null) {
      rewardAds = AppState.getAdListFirst();
      return;
    }

    if (rewardAds == null) {
      // Unlike the other two lists, reward ads are copied into a list owned by this class. For
      // type 500000 the result is therefore never null.
      rewardAds = new ArrayList<AdUnit>();
    }

    if (rewardAds.size() == 0) {
      CloudInfoBean info = CloudInfoDataManager.getInstance().getInfo();
      if (info == null || info.getSplashAdCloud() == null || info.getSplashAdCloud().size() <= 0) {
        return;
      }
      rewardAds.addAll(info.getSplashAdCloud());
    }
  }

  /**
   * The credit (200000), video (300000) and encourage (600000) lists come from the cloud config
   * alone.
   */
  private static ArrayList<AdUnit> loadCloudAds(int type) {
    CloudInfoBean info = CloudInfoDataManager.getInstance().getInfo();
    if (info == null) {
      return null;
    }
    if (type == 200000) {
      return info.getCreditAdCloud();
    }
    return type == 300000 ? info.getVideoAdCloud() : info.getEncourageAdCloud();
  }

  /**
   * Any type other than the six cache ids gives null, and the lists other than 500000 can also
   * be null if no config has arrived yet.
   */
  public static ArrayList<AdUnit> getAdsByType(int type) {
    switch (type) {
      case 500000:
        loadRewardAds();
        return rewardAds;

      case 400000:
        loadNativeAds();
        return nativeAds;

      case 100000:
        loadSplashAds();
        return splashAds;

      case 200000:
      case 300000:
      case 600000:
        return loadCloudAds(type);

      default:
        return null;
    }
  }
}
