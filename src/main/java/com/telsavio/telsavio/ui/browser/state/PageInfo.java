package com.telsavio.telsavio.ui.browser.state;

/**
 * Plain bean for a pushed page's target url, push id, ad id and platform type. Unset strings stay
 * null, and the push id stays 0.
 */
public class PageInfo {

    private String url;
    private int pushId;
    private String adId;
    private String platformType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The url is the landing target a pushed page must reach.
     */
    public String getTargetUrl() {
        return url;
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}
