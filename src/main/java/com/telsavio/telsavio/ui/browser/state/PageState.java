/*
 * Holds the state of one browser page: a tag, a url, an optional PageInfo and Message, and three
 * LiveData holders for progress, title and url that views can observe. The plain fields start
 * null. The LiveData holders start as empty MutableLiveData instances, so their getters return a
 * usable holder unless a setter replaces it.
 */
package com.telsavio.telsavio.ui.browser.state;

import android.arch.lifecycle.MutableLiveData;
import android.os.Message;

public class PageState {
    private String tag = null;
    private String url = null;
    private PageInfo pageInfo = null;
    private Message message = null;

    /**
     * Created up front so callers can observe or set progress without a null check first.
     */
    private MutableLiveData<Integer> progressLive = new MutableLiveData<>();
    private MutableLiveData<String> titleLive = new MutableLiveData<>();
    private MutableLiveData<String> urlLive = new MutableLiveData<>();

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public MutableLiveData<Integer> getProgressLive() {
        return progressLive;
    }

    /**
     * Swapping the holder leaves any observers on the old instance, and they will not see values
     * set on the new one.
     */
    public void setProgressLive(MutableLiveData<Integer> progressLive) {
        this.progressLive = progressLive;
    }

    public MutableLiveData<String> getTitleLive() {
        return titleLive;
    }

    public void setTitleLive(MutableLiveData<String> titleLive) {
        this.titleLive = titleLive;
    }

    public MutableLiveData<String> getUrlLive() {
        return urlLive;
    }

    public void setUrlLive(MutableLiveData<String> urlLive) {
        this.urlLive = urlLive;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
