/*
 * Process-wide holder of a single LiveData list of ads, created lazily on the first getInstance
 * call and kept for the life of the process.
 */
package com.telsavio.telsavio.mvvm.repository;

import android.arch.lifecycle.MutableLiveData;

import com.telsavio.telsavio.ads.BaseAd;

import java.util.List;

public class AdListHolder {

    private static AdListHolder instance;
    private MutableLiveData<List<BaseAd>> adList = null;

    private AdListHolder(){
        initLiveData();
    }

    public synchronized static AdListHolder getInstance(){
        if(instance == null){
            instance = new AdListHolder();
        }

        return instance;
    }

    private void initLiveData(){
        adList = new MutableLiveData<>();
    }

    public MutableLiveData<List<BaseAd>> getAdList(){
        return adList;
    }

    /**
     * Swaps the LiveData object itself, so observers on the previous instance keep watching it and
     * see no later values.
     */
    public void setAdList(MutableLiveData<List<BaseAd>> baseAdList){
        adList = baseAdList;
    }
}
