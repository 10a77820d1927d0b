package com.telsavio.telsavio.ui.browser.state;

/**
 * Plain bean for a page's url, load progress, title and icon. Unset strings stay null, and
 * progress stays 0.
 */
public class PageInfo {

    private String url;
    private int progress;
    private String title;
    private String icon;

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

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
