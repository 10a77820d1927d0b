package com.telsavio.telsavio.platform.telsavio.bean;

import java.io.Serializable;

/**
 * Payload put into the Intent bundle under TelsaVioConstants.EXTRA_PUSH_BEAN. Every field, including
 * the nested push bean, must stay Serializable or writing the extras fails.
 */
public class TelsaVioSplashPushBean implements Serializable {

    private int mSkipTime;
    private int mCountDownTime;
    private String mPlatformType;
    /**
     * TelsaVioAd and TelsaVioSplashAd both fill this from getWeight(), not from a configured platform
     * id.
     */
    private int mPlatformId;
    private TelsaVioPushBean mTelsaVioPushBean;

    public int getSkipTime() {
        return mSkipTime;
    }

    public void setSkipTime(int SkipTime) {
        this.mSkipTime = SkipTime;
    }

    public int getCountDownTime() {
        return mCountDownTime;
    }

    public void setCountDownTime(int CountDownTime) {
        this.mCountDownTime = CountDownTime;
    }

    public TelsaVioPushBean getTelsaVioPushBean() {
        return mTelsaVioPushBean;
    }

    public void setTelsaVioPushBean(TelsaVioPushBean pushBean) {
        this.mTelsaVioPushBean = pushBean;
    }

    public String getPlatformType() {
        return mPlatformType;
    }

    public void setPlatformType(String platformName) {
        this.mPlatformType = platformName;
    }

    public int getPlatformId() {
        return mPlatformId;
    }

    public void setPlatformId(int PlatformId) {
        this.mPlatformId = PlatformId;
    }
}
