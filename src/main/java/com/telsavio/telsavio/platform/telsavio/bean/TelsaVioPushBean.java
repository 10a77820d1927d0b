/*
 * Holds one pushed promotion as Gson parses it: ids, type, title, description, image and logo
 * URLs, a package name, landing URLs and button text. Further fields carry the day range, show
 * delay, caps, weight and platform type. TelsaVioAd reads the text and image fields to bind its
 * layout, and it writes the placement in through setPlatformType before handing the bean to an
 * activity.
 */
package com.telsavio.telsavio.platform.telsavio.bean;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so it can travel inside TelsaVioSplashPushBean through an Intent bundle. Its natural
 * order is by weight, which TelsavioAdCacheList relies on to keep itself sorted.
 */
public class TelsaVioPushBean implements Serializable,Comparable<TelsaVioPushBean> {
    /**
     * Same value as TelsaVioConfigBean's. Changing the fields without changing this number can
     * make beans written before the change misread when they are deserialized.
     */
    private static final long serialVersionUID = 5403208217014231126L;

    @SerializedName("pushId")
    private int mPushId;

    @SerializedName("adId")
    private String mAdId;

    @SerializedName("pushType")
    private int mPushType;

    /**
     * The JSON key pushTitle lands here and is read back through getPushName, which TelsaVioAd
     * shows as the title.
     */
    @SerializedName("pushTitle")
    private String mPushName;

    @SerializedName("pushImageUrl")
    private String mPushImageUrl;

    /**
     * TelsaVioAd loads this small image into its content view. The larger pushImageUrl is the key
     * TelsaVioSplashAd looks up in SettingsStore.
     */
    @SerializedName("pushSmallImageUrl")
    private String mPushSmallImageUrl;

    @SerializedName("pushLogoUrl")
    private String mPushLogoUrl;

    @SerializedName("pushPackageName")
    private String packageName;

    @SerializedName("landingUrl")
    private String clickUrl;

    @SerializedName("btnDesc")
    private String btnDesc;

    @SerializedName("pushDesc")
    private String mPushDesc;

    private String mStartDay;

    private String mEndDay;

    private double showDelayMinute;

    @SerializedName("landingTargetUrl")
    private String mPushLandingTargetUrl;

    private int mShowCountMax = 9999;
    private int mClickCountMax = 9999;

    /**
     * Drives the natural order in compareTo, and through it the order of TelsavioAdCacheList.
     */
    private int mWeight;

    private String mPlatformType;

    public int getPushId() {
        return mPushId;
    }

    public void setPushId(int mPushId) {
        this.mPushId = mPushId;
    }

    public String getAdId() {
        return mAdId;
    }

    public void setAdId(String mAdId) {
        this.mAdId = mAdId;
    }

    public int getPushType() {
        return mPushType;
    }

    public void setPushType(int mPushType) {
        this.mPushType = mPushType;
    }

    public String getPushName() {
        return mPushName;
    }

    public void setPushName(String mPushName) {
        this.mPushName = mPushName;
    }

    public String getPushImageUrl() {
        return mPushImageUrl;
    }

    public void setPushImageUrl(String mPushImageUrl) {
        this.mPushImageUrl = mPushImageUrl;
    }

    public String getPushSmallImageUrl() {
        return mPushSmallImageUrl;
    }

    public void setPushSmallImageUrl(String mPushSmallImageUrl) {
        this.mPushSmallImageUrl = mPushSmallImageUrl;
    }

    public String getPushLogoUrl() {
        return mPushLogoUrl;
    }

    public void setPushLogoUrl(String mPushLogoUrl) {
        this.mPushLogoUrl = mPushLogoUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    public String getPushDesc() {
        return mPushDesc;
    }

    public void setPushDesc(String mPushDesc) {
        this.mPushDesc = mPushDesc;
    }

    public int getWeight() {
        return mWeight;
    }

    public void setWeight(int Weight) {
        this.mWeight = Weight;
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

    public double getShowDelayMinute() {
        return showDelayMinute;
    }

    public void setShowDelayMinute(double DelayMinute) {
        this.showDelayMinute = DelayMinute;
    }

    public String getPushLandingTargetUrl() {
        return mPushLandingTargetUrl;
    }

    public void setPushLandingTargetUrl(String LandingTargetUrl) {
        this.mPushLandingTargetUrl = LandingTargetUrl;
    }

    public int getShowCountMax() {
        return mShowCountMax;
    }

    public void setShowCountMax(int ShowCountMax) {
        // Example: setShowCountMax(0) stores 9999, while setShowCountMax(5) stores 5. Negative
        // values pass through unchanged.
        this.mShowCountMax = ShowCountMax == 0 ? 9999 : ShowCountMax;
    }

    public int getClickCountMax() {
        return mClickCountMax;
    }

    public void setClickCountMax(int ClickCountMax) {
        this.mClickCountMax = ClickCountMax == 0 ? 9999 : ClickCountMax;
    }

    public String getPlatformType() {
        return mPlatformType;
    }

    /**
     * Stores whatever string the caller passes. TelsaVioAd and TelsaVioSplashAd pass getPlacement()
     * here.
     */
    public void setPlatformType(String platformName) {
        mPlatformType = platformName;
    }

    @Override
    public int compareTo(@NonNull TelsaVioPushBean o) {
        // Ascending by weight. A bean with weight 1 compared with one of weight 3 returns -2, so
        // the weight-1 bean sorts first. Equal weights return 0.
        return getWeight() - o.getWeight();
    }
}
