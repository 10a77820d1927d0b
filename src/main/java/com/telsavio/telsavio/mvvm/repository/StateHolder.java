/*
 * Process-wide singleton holding the loading, ready and failed LiveData flags; creation seeds
 * loading from the splash ad cache, and callers then change the flags through the setters.
 */
package com.telsavio.telsavio.mvvm.repository;

import android.arch.lifecycle.MutableLiveData;

import com.telsavio.telsavio.cache.SplashAdCache;

public class StateHolder {

    private static StateHolder instance;
    private MutableLiveData<Boolean> loading = null;
    private MutableLiveData<Boolean> ready = null;
    private MutableLiveData<Boolean> failed = null;

    private StateHolder(){
        initLiveData();
    }

    /**
     * Synchronized lazy creation; the constructor calls LiveData.setValue, which must run on the
     * main thread, so the first call here must too.
     */
    public synchronized static StateHolder getInstance(){
        if(instance == null){
            instance = new StateHolder();
        }

        return instance;
    }

    private void initLiveData(){
        loading = new MutableLiveData<>();
        ready = new MutableLiveData<>();
        failed = new MutableLiveData<>();

        // Ready and failed get no value here, so their observers receive nothing until a setter
        // runs.
        setLoading(SplashAdCache.getInstance().isLoading());
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    public MutableLiveData<Boolean> getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready.setValue(ready);
    }

    public MutableLiveData<Boolean> getFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed.setValue(failed);
    }
}
