/*
 * Holds one process-wide LiveData of the screen lock state, starting at false.
 */
package com.telsavio.telsavio.unit.screenlock;

import android.arch.lifecycle.MutableLiveData;

/**
 * 作用：锁屏状态单例，供多个组件共享同一个LiveData
 */

public class ScreenLockManager {

    private MutableLiveData<Boolean> lockState = new MutableLiveData<>();

    public static ScreenLockManager getInstance(){
        // The holder class builds the instance on first call; its constructor uses setValue, so
        // that call must be on the main thread.
        return InstanceHolder.INSTANCE;
    }

    private ScreenLockManager() {
        setLockState(false);
    }

    public MutableLiveData<Boolean> getLockState() {
        return lockState;
    }
    public void setLockState(boolean state) {
        lockState.setValue(state);
    }


    private static class InstanceHolder {
        private static final ScreenLockManager INSTANCE = new ScreenLockManager();
    }

}
