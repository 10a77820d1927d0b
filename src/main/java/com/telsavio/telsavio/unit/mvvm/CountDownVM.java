/*
 * ViewModel holding an integer countdown in LiveData.
 */
package com.telsavio.telsavio.unit.mvvm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * 这是广告倒计数ViewModel
 */
public class CountDownVM extends ViewModel {
    private MutableLiveData<Integer> countDown;

    public MutableLiveData<Integer> getCountDown() {
        return countDown;
    }

    /**
     * 用给定的初始值创建新的倒计数数据
     * @param countDown 倒计数
     */
    public void setCountDown(int countDown) {
        // Each call builds a new LiveData, so observers of an earlier getCountDown result miss
        // later values; before the first call it returns null.
        MutableLiveData<Integer> liveData = new MutableLiveData<>();
        liveData.setValue(countDown);
        this.countDown = liveData;
    }
}
