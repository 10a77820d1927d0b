/*
 * Keeps a loading flag as LiveData, created in the constructor, that observers read through
 * getLoading and any thread sets through setLoading.
 */
package zentetro.cloud.mvvm.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

public class HomeActivityViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> loading = null;

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        // postValue delivers the value on the main thread, and several quick posts may reach
        // observers only as the last value.
        this.loading.postValue(loading);
    }

    public HomeActivityViewModel(@NonNull Application application) {
        super(application);
        initLoading();
    }

    private void initLoading() {
        this.loading = new MutableLiveData<>();
    }

}
