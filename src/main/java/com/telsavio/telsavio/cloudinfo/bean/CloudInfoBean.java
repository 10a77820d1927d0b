/*
 * Gson mapping of the cloud configuration response, each field bound to the JSON key in its
 * SerializedName annotation. Because of this, renaming a Java field leaves parsing unchanged, but
 * editing an annotation string changes which key is read. It extends ApiResponse, whose getError
 * value the manager checks before accepting a parsed bean. Keys missing from the JSON leave lists
 * null and ints 0, and the manager's getters turn some of those zeros into defaults.
 */
package com.telsavio.telsavio.cloudinfo.bean;

import cloud.zentetro.common.api.response.ApiResponse;

import com.google.gson.annotations.SerializedName;
import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.cloudinfo.config.SplashAdConfig;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioConfigBean;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioPushBean;

import java.util.ArrayList;
import java.util.List;

public class CloudInfoBean extends ApiResponse {

    /**
     * The connect, credit, video, native and encourage placements each get a list of plain AdUnit
     * entries, while splash uses the SplashAdConfig subclass, which adds timing values.
     */
    @SerializedName("connect_ad_cloud")
    private ArrayList<AdUnit> connectAdCloud = null;

    @SerializedName("task_credit")
    private String taskCredit = null;

    /**
     * Stays 0 when the key is missing, since Gson only overwrites fields present in the JSON.
     */
    @SerializedName("video_times")
    private int videoTimes = 0;

    @SerializedName("credit_ad_cloud")
    private ArrayList<AdUnit> creditAdCloud = null;

    @SerializedName("video_ad_cloud")
    private ArrayList<AdUnit> videoAdCloud = null;

    @SerializedName("splash_ad_cloud")
    private ArrayList<SplashAdConfig> splashAdCloud = null;

    @SerializedName("native_ad_cloud")
    private ArrayList<AdUnit> nativeAdCloud = null;

    @SerializedName("encourage_ad_cloud")
    private ArrayList<AdUnit> encourageAdCloud = null;

    /**
     * Read through CloudInfoDataManager.getUpdateVerSuggest, which returns 0 when no bean is
     * loaded.
     */
    @SerializedName("update_ver_suggest")
    private int updateVerSuggest = 0;

    /**
     * Read through CloudInfoDataManager.getUpdateVerForce, with the same 0 result when no bean is
     * loaded.
     */
    @SerializedName("update_ver_force")
    private int updateVerForce = 0;

    /**
     * The key text "admob_native" matches AdConstants.ADMOB_NATIVE_KEY.
     */
    @SerializedName("admob_native")
    private String admobNative = null;

    /**
     * CloudInfoDataManager.getShowAdDelay replaces a value of 0 or below with 2000.
     */
    @SerializedName("show_ad_delay")
    private int showAdDelay = 0;

    @SerializedName("app_push_config")
    private ArrayList<TelsaVioPushBean> appPushConfig = null;

    /**
     * Declared as List, unlike the ArrayList fields above; Gson fills either type with an
     * ArrayList.
     */
    @SerializedName("telsavio_show_config")
    private List<TelsaVioConfigBean> showConfigs = null;

    /**
     * Returns the held list itself, so a caller's changes alter the bean inside the manager's
     * LiveData without notifying its observers.
     */
    public ArrayList<AdUnit> getConnectAdCloud() {
        return connectAdCloud;
    }

    public void setConnectAdCloud(ArrayList<AdUnit> connectAdCloud) {
        this.connectAdCloud = connectAdCloud;
    }

    public String getTaskCredit() {
        return taskCredit;
    }

    public void setTaskCredit(String taskCredit) {
        this.taskCredit = taskCredit;
    }

    public int getVideoTimes() {
        return videoTimes;
    }

    public void setVideoTimes(int videoTimes) {
        this.videoTimes = videoTimes;
    }


    public ArrayList<AdUnit> getCreditAdCloud() {
        return creditAdCloud;
    }

    public void setCreditAdCloud(ArrayList<AdUnit> creditAdCloud) {
        this.creditAdCloud = creditAdCloud;
    }

    public ArrayList<AdUnit> getVideoAdCloud() {
        return videoAdCloud;
    }

    public void setVideoAdCloud(ArrayList<AdUnit> videoAdCloud) {
        this.videoAdCloud = videoAdCloud;
    }


    public int getUpdateVerSuggest() {
        return updateVerSuggest;
    }

    public void setUpdateVerSuggest(int updateVerSuggest) {
        this.updateVerSuggest = updateVerSuggest;
    }

    public int getUpdateVerForce() {
        return updateVerForce;
    }

    public void setUpdateVerForce(int updateVerForce) {
        this.updateVerForce = updateVerForce;
    }

    public String getAdmobNative() {
        return admobNative;
    }

    public void setAdmobNative(String admobNative) {
        this.admobNative = admobNative;
    }

    public int getShowAdDelay() {
        return showAdDelay;
    }

    public void setShowAdDelay(int showAdDelay) {
        this.showAdDelay = showAdDelay;
    }

    public ArrayList<SplashAdConfig> getSplashAdCloud() {
        return splashAdCloud;
    }

    public void setSplashAdCloud(ArrayList<SplashAdConfig> splashAdCloud) {
        this.splashAdCloud = splashAdCloud;
    }

    public ArrayList<AdUnit> getNativeAdCloud() {
        return nativeAdCloud;
    }

    public void setNativeAdCloud(ArrayList<AdUnit> nativeAdCloud) {
        this.nativeAdCloud = nativeAdCloud;
    }

    public ArrayList<AdUnit> getEncourageAdCloud(){
        return encourageAdCloud;
    }

    public void setEncourageAdCloud(ArrayList<AdUnit> encourageAdCloud) {
        this.encourageAdCloud = encourageAdCloud;
    }

    public ArrayList<TelsaVioPushBean> getAppPushConfig(){
        return appPushConfig;
    }

    public void setAppPushConfig(ArrayList<TelsaVioPushBean> appPushConfig) {
        this.appPushConfig = appPushConfig;
    }

    public List<TelsaVioConfigBean> getShowConfigs() {
        return showConfigs;
    }

    /**
     * The setters replace a reference without copying it, and null is accepted.
     */
    public void setShowConfigs(List<TelsaVioConfigBean> showConfigs) {
        this.showConfigs = showConfigs;
    }
}
