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

  private static ArrayList<AdUnit> splashAds;
  private static ArrayList<AdUnit> nativeAds;
  private static ArrayList<AdUnit> connectAds;

  private static void loadConnectAds() {
    if (AppState.isReady() && AppState.getConnectAdList() != null) {
      // The AppState list replaces any cloud-loaded list on every call, not just the first.
      connectAds = AppState.getConnectAdList();
      return;
    }

    if (connectAds == null || connectAds.size() == 0) {
      CloudInfoBean info = CloudInfoDataManager.getInstance().getInfo();
      if (info == null || info.getConnectAdCloud() == null|| info.getConnectAdCloud().size() <= 0) {
        return;
      }
      // The config's own list is kept by reference, so the connect and native lists are not copies.
      connectAds = info.getConnectAdCloud();
    }
  }

  private static void loadNativeAds() {
    if (AppState.isReady() && AppState.getNativeAdList() != null) {
      nativeAds = AppState.getNativeAdList();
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

  private static void loadSplashAds() {
    if (AppState.isReady() && AppState.getSplashAdList() != null) {
      splashAds = AppState.getSplashAdList();
      return;
    }

    if (splashAds == null) {
      // Unlike the other two lists, splash ads are copied into a list owned by this class. For
      // type 500000 the result is therefore never null.
      splashAds = new ArrayList<AdUnit>();
    }

    if (splashAds.size() == 0) {
      CloudInfoBean info = CloudInfoDataManager.getInstance().getInfo();
      if (info == null || info.getSplashAdCloud() == null || info.getSplashAdCloud().size() <= 0) {
        return;
      }
      splashAds.addAll(info.getSplashAdCloud());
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
        loadSplashAds();
        return splashAds;

      case 400000:
        loadNativeAds();
        return nativeAds;

      case 100000:
        loadConnectAds();
        return connectAds;

      case 200000:
      case 300000:
      case 600000:
        return loadCloudAds(type);

      default:
        return null;
    }
  }
}
