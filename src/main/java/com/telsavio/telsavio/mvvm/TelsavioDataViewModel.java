/*
 * Exposes the loading and ready flags of the process-wide StateHolder to UI observers; every
 * instance of this view model reads the same LiveData objects.
 */
package com.telsavio.telsavio.mvvm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.telsavio.telsavio.mvvm.repository.StateHolder;

public class TelsavioDataViewModel extends AndroidViewModel {

    private StateHolder repository = null;

    public TelsavioDataViewModel(@NonNull Application application) {
        super(application);
        repository = StateHolder.getInstance();
    }

    public LiveData<Boolean> getLoading(){
        return repository.getLoading();
    }

    public LiveData<Boolean> getReady(){
        return repository.getReady();
    }
}
