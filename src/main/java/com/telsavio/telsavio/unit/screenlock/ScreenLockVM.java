/*
 * ViewModel that hands out the shared screen lock LiveData.
 */
package com.telsavio.telsavio.unit.screenlock;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

/**
 * 锁屏 ViewModel
 */

public class ScreenLockVM extends AndroidViewModel {
    private ScreenLockManager manager;


    public ScreenLockVM(@NonNull Application application) {
        super(application);
        manager = ScreenLockManager.getInstance();
    }


    public MutableLiveData<Boolean> getLockState() {
        // Every instance returns the same singleton LiveData, so the lock state outlives this
        // ViewModel.
        return manager.getLockState();
    }
}
