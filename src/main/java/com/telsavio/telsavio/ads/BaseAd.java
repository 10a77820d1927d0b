/*
 * Holds shared state and the availability rule for every ad wrapper. Subclasses fill priority,
 * placement, ad object, unit id and load time in load. compareTo orders ads by ascending priority
 * for the sorted cache list. An ad is available only when its object is non-null and enough time
 * has passed since the time stored under its placement in the settings store.
 */
package com.telsavio.telsavio.ads;

import cloud.zentetro.common.storage.SettingsStore;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.runtime.AppState;

public abstract class BaseAd<E extends IAdShowListener, T> implements Comparable {
    protected int priority;
    protected String placement;
    protected T ad;
    protected String adUnitId;
    protected long loadTime;
    private int sortIndex = 100001;
    private int weight;
    /**
     * Values below 0.15 are raised to 0.15 the first time availability is checked.
     */
    private double minInterval = 0.15d; //minimum showing interval in minutes

    @Override
    public int compareTo(Object o) {
        return comparePriority((BaseAd) o);
    }

    public int getPriority() {
        return priority;
    }

    public boolean isAvailable() {
        return isIntervalElapsed() && ad != null;
    }

    private boolean isIntervalElapsed() {
        double minInterval = getMinInterval();
        if (minInterval < 0.15) {
            minInterval = 0.15;
            setMinInterval(0.15);
        }
        long lastTime = SettingsStore.getInstance(AppState.getAppContext()).getLong(getPlacement(), 0L);
        // Example: 0.15 minutes gives 9000 ms, so an ad whose placement time is t is available
        // after t + 9000 ms; with no stored value the default 0 counts as elapsed.
        return System.currentTimeMillis() - lastTime > (long) (minInterval * 60000.0);
    }

    public int comparePriority(BaseAd baseAd) {
        // Example: priorities 3 and 5 give -2, so the priority-3 ad sorts first.
        return getPriority() - baseAd.getPriority();
    }

    public abstract void load(T ad, String unitId, String placement, int priority);

    public abstract void show(E listener);

    public String getPlacement() {
        return placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public double getMinInterval() {
        return minInterval;
    }

    public void setMinInterval(double minInterval) {
        this.minInterval = minInterval;
    }
}
