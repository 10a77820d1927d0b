/*
 * Holds one scene entry from sceneConfigs as Gson maps it: the ad id it targets, its weight, a
 * show delay in minutes, show and click caps, and a start and end day kept as raw strings. It only
 * stores values; no parsing or range checks happen here.
 */
package com.telsavio.telsavio.platform.telsavio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TelsaVioPlatformConfig implements Serializable {

    @SerializedName("adId")
    private String mAdId;
    @SerializedName("weight")
    private int mWeight;
    /**
     * A double, so fractional minutes such as 0.5 survive parsing.
     */
    @SerializedName("showDelayMin")
    private double mShowDelayMinute;
    /**
     * 9999 is the same value TelsaVioPushBean's setters put in place of 0, so both classes use one
     * "no cap" number.
     */
    @SerializedName("showCountMax")
    private int mShowCountMax = 9999;
    @SerializedName("clickCountMax")
    private int mClickCountMax = 9999;
    @SerializedName("startDay")
    private String mStartDay;
    @SerializedName("endDay")
    private String mEndDay;

    /**
     * Leaves the delay at 0.0 and both caps at 9999 unless the setters change them.
     */
    public TelsaVioPlatformConfig(String adId,
                               int weight,
                               String startDay,
                               String endDay) {
        mAdId = adId;
        mWeight = weight;
        mStartDay = startDay;
        mEndDay = endDay;
    }

    public String getAdId() {
        return mAdId;
    }

    public void setAdId(String AdId) {
        this.mAdId = AdId;
    }

    public int getWeight() {
        return mWeight;
    }

    public void setWeight(int Weight) {
        this.mWeight = Weight;
    }

    public double getShowDelayMinute() {
        return mShowDelayMinute;
    }

    public void setShowDelayMinute(double DelayMinute) {
        this.mShowDelayMinute = DelayMinute;
    }

    public int getShowCountMax() {
        return mShowCountMax;
    }

    public void setShowCountMax(int ShowCountMax) {
        // Unlike TelsaVioPushBean, this setter stores 0 as given instead of turning it into 9999.
        this.mShowCountMax = ShowCountMax;
    }

    public int getClickCountMax() {
        return mClickCountMax;
    }

    public void setClickCountMax(int ClickCountMax) {
        this.mClickCountMax = ClickCountMax;
    }

    public String getStartDay() {
        return mStartDay;
    }

    public void setStartDay(String StartDay) {
        this.mStartDay = StartDay;
    }

    public String getEndDay() {
        return mEndDay;
    }

    public void setEndDay(String EndDay) {
        this.mEndDay = EndDay;
    }
}
