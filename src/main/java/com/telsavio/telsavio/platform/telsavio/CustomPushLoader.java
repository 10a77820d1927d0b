/*
 * Selects which push entries for one slot may be shown and reports the outcome to one
 * TelsaVioLoadListener. loadPushes fetches the slot's list from AdPushManager and removes entries
 * that fail the filters. It then calls onLoad after asking for the first entry's images to be
 * cached, or calls onLoadFailed when nothing is left or an exception occurs. setLoadListener must
 * be called before loadPushes for any result to be heard.
 */
package com.telsavio.telsavio.platform.telsavio;

import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.utils.DateUtils;
import cloud.zentetro.common.utils.GlideImageLoader;
import cloud.zentetro.common.util.PackageUtils;

import com.telsavio.telsavio.listener.TelsaVioLoadListener;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.util.AdPushManager;

import java.util.Iterator;
import java.util.List;

/**
 * Filters the pushes for one slot and reports through TelsaVioLoadListener. The filtered list is kept
 * for getFirstPush.
 */
public class CustomPushLoader {

    /**
     * Holds the list returned for the last slot, pruned in place through its iterator. It stays
     * null until loadPushes runs.
     */
    private List<TelsaVioPushBean> pushes;
    /**
     * The single listener told about each load's result. Each setLoadListener call replaces it.
     */
    private TelsaVioLoadListener loadListener;

    public void setLoadListener(TelsaVioLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void loadPushes(int slotId) {
        try {
            // update list firstly.
            filterPushes(slotId);

            if (pushes == null || pushes.size() == 0) {
                notifyLoadFailed();
                return;
            }
            notifyLoaded();
        } catch (Exception e) {
            if (loadListener != null) {
                loadListener.onLoadFailed();
            }
        }
    }

    /**
     * Removes an entry when its package is already installed, today is outside its start and end
     * days, canShowAgain rejects it for its delay minutes, or its show or click count has reached
     * its maximum.
     */
    private List<TelsaVioPushBean> filterPushes(int platformId) {
        pushes = AdPushManager.getInstance().getPushBeansForPlatform(platformId);

        if (pushes == null || pushes.size() == 0) {
            notifyLoadFailed();
            return null;
        }

        for (Iterator<TelsaVioPushBean> it = pushes.iterator(); it.hasNext(); ) {
            TelsaVioPushBean bean = it.next();

            if (PackageUtils.isPackageInstalled(CommonApplication.getAppContext(),
                    bean.getPackageName())) {
                it.remove();
                continue;
            }

            if (!DateUtils.isInDateRange(bean.getStartDay(), bean.getEndDay())) {
                it.remove();
                continue;
            }

            // Delay and counters are looked up under buildKey of the slot id and the entry's ad
            // id.
            if (!AdPushManager.getInstance()
                    .canShowAgain(AdPushManager.getInstance().buildKey(platformId, bean.getAdId()),
                            bean.getShowDelayMinute())) {
                it.remove();
                continue;
            }

            // Either limit alone removes the entry. For example, 2 recorded clicks with
            // clickCountMax 2 removes it even if shows are below their maximum, and a maximum of 0
            // removes every entry.
            if (AdPushManager.getInstance().getShowCount(
                    AdPushManager.getInstance().buildKey(platformId, bean.getAdId()))
                    >= bean.getShowCountMax()
                    || AdPushManager.getInstance().getClickCount(
                    AdPushManager.getInstance().buildKey(platformId, bean.getAdId()))
                    >= bean.getClickCountMax()) {
                it.remove();
                continue;
            }
        }
        return pushes;
    }

    private void notifyLoaded() {
        // The first remaining entry's images are requested for the cache before onLoad fires.
        preloadImages(getFirstPush());
        if (loadListener != null) {
            loadListener.onLoad();
        }
    }

    private void notifyLoadFailed() {
        if (loadListener != null) {
            loadListener.onLoadFailed();
        }
    }

    /**
     * Returns the head of the filtered list, or null when the list is empty or no load has run
     * yet.
     */
    public TelsaVioPushBean getFirstPush() {
        if (pushes == null || pushes.size() == 0) {
            return null;
        }

        if (pushes.size() > 0) {
            TelsaVioPushBean pushBean = pushes.get(0);
            if (pushBean.getPushId() != 0) {
                return pushBean;
            }
            return pushBean;
        }

        return null;
    }

    /**
     * The large image, small image and logo URLs of the entry are each requested for the cache.
     */
    private void preloadImages(TelsaVioPushBean bean) {
        if (bean == null) {
            return;
        }
        GlideImageLoader.downloadToCache(CommonApplication.getAppContext(), bean.getPushImageUrl(),
                true);
        GlideImageLoader.downloadToCache(CommonApplication.getAppContext(),
                bean.getPushSmallImageUrl(), true);
        GlideImageLoader.downloadToCache(CommonApplication.getAppContext(), bean.getPushLogoUrl(),
                true);
    }
}
