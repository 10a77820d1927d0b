/*
 * Holds one platform's configuration as Gson maps it: a platform id, a show type and its list of
 * per-scene entries. It only stores values and does no checking.
 */
package com.telsavio.telsavio.platform.telsavio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TelsaVioConfigBean implements Serializable {
    /**
     * Same value as TelsaVioPushBean's. It only has to stay fixed for this class so that
     * serialized instances can be read back.
     */
    private static final long serialVersionUID = 5403208217014231126L;

    @SerializedName("platformId")
    private int mPlatformId;
    @SerializedName("showType")
    private int mShowType;
    /**
     * Gson reads the JSON key sceneConfigs into this list. The getter is getPlatformConfigs, while
     * the setter keeps the longer name.
     */
    @SerializedName("sceneConfigs")
    private List<TelsaVioPlatformConfig> mTelsaVioPlatformConfigs;

    public TelsaVioConfigBean(int platformId,
                           int showType,
                           List<TelsaVioPlatformConfig> platformConfigs) {
        mPlatformId = platformId;
        mShowType = showType;
        mTelsaVioPlatformConfigs = platformConfigs;
    }

    public int getPlatformId() {
        return mPlatformId;
    }

    public void setPlatformId(int PlatformId) {
        this.mPlatformId = PlatformId;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int ShowType) {
        this.mShowType = ShowType;
    }

    public List<TelsaVioPlatformConfig> getPlatformConfigs() {
        return mTelsaVioPlatformConfigs;
    }

    public void setTelsaVioPlatformConfigs(List<TelsaVioPlatformConfig> mTelsaVioPlatformConfigs) {
        this.mTelsaVioPlatformConfigs = mTelsaVioPlatformConfigs;
    }

}
