package com.telsavio.telsavio.platform;

import com.telsavio.telsavio.ads.BaseAd;
import com.telsavio.telsavio.listener.AdLoadListener;

/**
 * Base for one ad source; subclasses do the loading and supply the default unit id and type.
 */
public abstract class AdPlatform<T extends BaseAd> {

    /**
     * The type name of the ad provider, different for different ad providers
     **/
    protected String type;

    /** The unit id for ad to request with **/
    protected String unitId;

    /** Ad priority, default to 0 **/
    protected int priority;

    /** Ad weight, default to 0 **/
    protected int weight;

    protected long timestamp;

    /**
     * Subclasses fall back to their own default when this is null or empty.
     */
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the real priority for ad
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** ad weight **/
    public int getWeight() {
        return weight;
    }

    /** ad weight **/
    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Requests an ad; the loading itself is done by the platform
     */
    public void request(AdLoadListener listener) {
        // Delegates straight to the subclass load.
        load(listener);
    }

    /**
     * @return loading timeout in milliseconds
     */
    public int getTimeoutMillis() {
        // For example 30 seconds gives 30000; values above 2147483 seconds overflow int.
        return timeoutSeconds * 1000;
    }

    /**
     * @param timeoutSeconds
     *            loading timeout in seconds
     */
    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    private int timeoutSeconds;     // loading timeout, in seconds
    private double ratio;
    private int sortIndex;

    /********************************************
     * abstract methods for sub-platforms
     *******************************************/

    /**
     * Loads an ad instance and reports it to the listener once loaded
     */
    public abstract void load(AdLoadListener listener);

    /** Get default unit id to request with **/
    public abstract String getDefaultUnitId();

    /** Get default type to request with **/
    public abstract String getDefaultType();
}
