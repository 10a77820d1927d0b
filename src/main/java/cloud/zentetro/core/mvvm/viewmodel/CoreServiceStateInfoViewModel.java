/*
 * Exposes the state LiveData of CoreStateRepository to UI code. The first instance also creates
 * the repository, which starts binding to the core service and registering its callback.
 */
package cloud.zentetro.core.mvvm.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.mvvm.CoreStateRepository;

public class CoreServiceStateInfoViewModel extends AndroidViewModel {

    private CoreStateRepository repository = null;

    public LiveData<CoreServiceState> getState() {
        return repository.getState();
    }

    public CoreServiceStateInfoViewModel(@NonNull Application application) {
        super(application);
        repository = CoreStateRepository.getInstance(getApplication().getApplicationContext());
    }

}
