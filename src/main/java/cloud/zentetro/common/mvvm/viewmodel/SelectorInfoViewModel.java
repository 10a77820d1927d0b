/*
 * Gives the UI the shared selector info. Every instance of this view model returns the same
 * LiveData, because each one takes the repository singleton through the application context.
 */
package cloud.zentetro.common.mvvm.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import cloud.zentetro.common.mvvm.InfoRepository;

public class SelectorInfoViewModel extends AndroidViewModel {
    private InfoRepository infoRepository = null;

    public LiveData<String> getInfo() {
        return infoRepository.getInfo();
    }

    public SelectorInfoViewModel(@NonNull Application application) {
        super(application);
        infoRepository = InfoRepository.getInstance(getApplication().getApplicationContext());
    }
}
