/*
 * Holds the push ads from the cloud config and pairs them with per-platform display settings. The
 * lazily built singleton subscribes to the config LiveData when it is created. Each config change
 * forces the push list to reload and then asks the banner, native and splash caches to load.
 * getPushBeansForPlatform finds the platform's settings, loads the push list only if it is empty,
 * and copies the settings onto matching pushes. Display state is kept in SettingsStore per key
 * from buildKey: recordShown stamps the time and raises the count that canShowAgain and
 * getShowCount read back.
 */
package com.telsavio.telsavio.util;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.utils.GlideImageLoader;
import cloud.zentetro.common.storage.SettingsStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telsavio.telsavio.cache.BannerAdCache;
import com.telsavio.telsavio.cache.NativeAdCache;
import com.telsavio.telsavio.cache.SplashAdCache;
import com.telsavio.telsavio.cloudinfo.CloudInfoDataManager;
import com.telsavio.telsavio.cloudinfo.bean.CloudInfoBean;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.mvvm.repository.StateHolder;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioConfigBean;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioPlatformConfig;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.platform.telsavio.bean.TelsavioAdCacheList;
import com.telsavio.telsavio.runtime.AppState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdPushManager {
  private static AdPushManager instance;

  /**
   * Synchronized so that two threads cannot both create an instance, which would register the
   * config observer twice.
   */
  public static synchronized AdPushManager getInstance() {
    if (instance == null) {
      instance = new AdPushManager();
      instance.observeConfig();
    }
    return instance;
  }

  private IAdShowListener adShowListener;


  private List<TelsaVioPushBean> pushList;


  private AdPushManager() {
    pushList = new ArrayList<TelsaVioPushBean>();
  }

  private void observeConfig() {
    CloudInfoDataManager.getInstance().getInfoLiveData().observeForever(new Observer() {
      @Override
      public void onChanged(@Nullable Object object) {
        onConfigUpdated((CloudInfoBean) object);
      }

      // The delivered bean is not used; refreshPushes reads the config again through getInfo.
      public void onConfigUpdated(@Nullable final CloudInfoBean info) {
        refreshPushes();
      }
    });
  }

  private void refreshPushes() {
    loadPushList(true);
    BannerAdCache.getInstance().load();
    NativeAdCache.getInstance().load();
    SplashAdCache.getInstance().load();
  }

  /**
   * Returns null when the platform has no settings or when no pushes exist. Each match sets fields
   * on the very bean held in pushList, so the values stay on the shared objects. A push matched by
   * two configs is added twice as the same object and holds the later config's values.
   */
  public List<TelsaVioPushBean> getPushBeansForPlatform(int platformType) {
    List<TelsaVioPlatformConfig> configBeans = findPlatformConfigs(platformType);
    if (configBeans == null || configBeans.size() == 0) {
      return null;
    }
    loadPushList(false);
    if (pushList == null || pushList.size() == 0) {
      return null;
    }
    // Kept in ascending weight, so the lightest push comes first.
    List<TelsaVioPushBean> beans = new TelsavioAdCacheList();
    for (int j = 0; j < configBeans.size(); j++) {
      for (int i = 0; i < pushList.size(); i++) {
        TelsaVioPushBean bean = pushList.get(i);
        if (configBeans.get(j).getAdId().equals(bean.getAdId())) {
          bean.setWeight(configBeans.get(j).getWeight());
          bean.setStartDay(configBeans.get(j).getStartDay());
          bean.setEndDay(configBeans.get(j).getEndDay());
          bean.setShowDelayMinute(configBeans.get(j).getShowDelayMinute());
          bean.setShowCountMax(configBeans.get(j).getShowCountMax());
          bean.setClickCountMax(configBeans.get(j).getClickCountMax());
          beans.add(bean);
        }
      }
    }
    return beans;
  }

  /**
   * Synchronized because the forced reload and the lazy load both clear and refill the same list.
   * With force false, a non-empty list is kept as it is.
   */
  private synchronized void loadPushList(boolean force) {
    if (!force && pushList != null && pushList.size() > 0) {
      return;
    }
    if (pushList != null) {
      pushList.clear();
    } else {
      pushList = new ArrayList<TelsaVioPushBean>();
    }
    CloudInfoBean infoBean = CloudInfoDataManager.getInstance().getInfo();
    if (infoBean != null && infoBean.getAppPushConfig() != null) {
      pushList.addAll(infoBean.getAppPushConfig());
    }
    // When AppState.isDebug() is true and a channel string exists, that string is read as a JSON
    // array of pushes and replaces whatever the config supplied.
    if (AppState.isDebug()
        && AppState.getChannel() != null) {
      Gson gson = new GsonBuilder().serializeNulls().create();
      Type itemType = new TypeToken<List<TelsaVioPushBean>>() {
      }.getType();
      String channel = AppState.getChannel();
      try {
        pushList.clear();
        pushList.addAll(gson.fromJson(channel, itemType));
      } catch (Exception e) {
        e.printStackTrace();
        // A parse failure leaves the list null; the next load builds a new one, and until then
        // getPushBeansForPlatform returns null.
        pushList = null;
      }
    }

    if (pushList == null || pushList.size() == 0) {
      return;
    }
    preloadPushImages();
  }

  /**
   * Asks Glide to fetch the large image, small image and logo of each push into its cache ahead of
   * display.
   */
  public void preloadPushImages() {
    if (pushList == null || pushList.size() == 0) {
      return;
    }

    for (TelsaVioPushBean bean : pushList) {
      GlideImageLoader.downloadToCache(CommonApplication.getAppContext(), bean.getPushImageUrl(), true);
      GlideImageLoader.downloadToCache(CommonApplication.getAppContext(), bean.getPushSmallImageUrl(), true);
      GlideImageLoader.downloadToCache(CommonApplication.getAppContext(), bean.getPushLogoUrl(), true);
    }
  }

  private List<TelsaVioPlatformConfig> findPlatformConfigs(int platformType) {
    List<TelsaVioConfigBean> beans = loadConfigBeans();
    if (beans == null) {
      return null;
    }
    for (TelsaVioConfigBean bean : beans) {
      // The first config whose platform id matches wins; any later config with the same id is
      // ignored.
      if (bean.getPlatformId() == platformType) {
        return bean.getPlatformConfigs();
      }
    }
    return null;
  }

  private List<TelsaVioConfigBean> loadConfigBeans() {
    List<TelsaVioConfigBean> beanList = null;
    CloudInfoBean infoBean = CloudInfoDataManager.getInstance().getInfo();
    if (infoBean != null && infoBean.getShowConfigs() != null) {
      // This is a copy, so replacing the list below never touches the config bean. In debug mode
      // the region string, parsed as JSON, replaces the list outright, and a parse failure gives
      // null.
      beanList = new ArrayList<>(infoBean.getShowConfigs());
    }

    if (AppState.isDebug()
        && AppState.getRegion() != null) {
      Gson gson = new GsonBuilder().serializeNulls().create();
      Type itemType = new TypeToken<List<TelsaVioConfigBean>>() {
      }.getType();
      String region = AppState.getRegion();
      try {
        beanList = gson.fromJson(region, itemType);
      } catch (Exception e) {
        e.printStackTrace();
        beanList = null;
      }
    }
    return beanList;
  }

  public void recordShown(String key) {
    saveLastShowTime(key);
    incrementShowCount(key);
  }

  private void saveLastShowTime(String key) {
    String saveKey = key + "_last_show_time";
    SettingsStore.getInstance(AppState.getAppContext()).putLong(
        saveKey, System.currentTimeMillis());
  }

  // delay is given in minutes
  public boolean canShowAgain(String key, double delay) {
    String saveKey = key + "_last_show_time";
    long lastShowTime = SettingsStore.getInstance(AppState.getAppContext()).getLong(saveKey, 0L);
    // For a key never shown the stored time is 0, so the check passes. Example: a delay of 1.5
    // gives 90000 ms, so a display 60000 ms ago fails and one 90001 ms ago passes, since the test
    // is strictly greater.
    return System.currentTimeMillis() - lastShowTime > (long) (delay * 60000.0);
  }

  private void incrementShowCount(String key) {
    String saveKey = key + "_show_count";
    // Reads the stored count, 0 if absent, and writes it back plus one, so the first display
    // stores 1.
    SettingsStore.getInstance(AppState.getAppContext()).putInt(saveKey, getShowCount(key) + 1);
  }

  public int getShowCount(String key) {
    String saveKey = key + "_show_count";
    return SettingsStore.getInstance(AppState.getAppContext()).getInt(saveKey, 0);
  }

  public void incrementClickCount(String key) {
    String saveKey = key + "_click_count";
    SettingsStore.getInstance(AppState.getAppContext()).putInt(saveKey, getClickCount(key) + 1);
  }

  public int getClickCount(String key) {
    String saveKey = key + "_click_count";
    return SettingsStore.getInstance(AppState.getAppContext()).getInt(saveKey, 0);
  }

  public String buildKey(int platformId, String adId) {
    // Example: platform 3 and ad id "abc" give "3_abc", so that ad's state lives under
    // "3_abc_show_count", "3_abc_click_count" and "3_abc_last_show_time".
    return platformId + "_" + adId;
  }

  public void notifyConfigUpdated() {
    // Only copies the splash cache's loading flag into StateHolder; it reloads nothing.
    StateHolder.getInstance().setLoading(SplashAdCache.getInstance().isLoading());
  }

  public IAdShowListener getAdShowListener() {
    return adShowListener;
  }

  public void setAdShowListener(IAdShowListener listener) {
    this.adShowListener = listener;
  }
}
