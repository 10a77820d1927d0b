/*
 * ViewModel exposing a LiveData of splash push data that callers supply through setBean.
 */
package com.telsavio.telsavio.unit.mvvm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioSplashPushBean;

/**
 * 这是开屏广告推送数据的ViewModel
 */
public class SplashTelsaVioPushBeanVM extends ViewModel {
    private MutableLiveData<TelsaVioSplashPushBean> bean;

    public MutableLiveData<TelsaVioSplashPushBean> getBean() {
        return bean;
    }

    /**
     * 发送广告数据
     */
    public void updateBean(TelsaVioSplashPushBean bean) {
        // setBean must have supplied the LiveData first, since this writes into it; setValue must
        // run on the main thread.
        this.bean.setValue(bean);
    }

   public void setBean(MutableLiveData<TelsaVioSplashPushBean> bean) {
        this.bean = bean;
    }
}
