/*
 * Exposes the server LiveData of ConnectedServerRepository to UI code. Every instance reads the
 * same singleton, so all observers see the same value.
 */
package cloud.zentetro.core.mvvm.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.core.mvvm.ConnectedServerRepository;

public class ConnectedInfoViewModel extends AndroidViewModel {

    private ConnectedServerRepository repository = null;

    public LiveData<VPNServer> getConnectedServer() {
        return repository.getConnectedServer();
    }

    public ConnectedInfoViewModel(@NonNull Application application) {
        super(application);
        // Only the application context reaches the singleton, so it never holds a screen's
        // context.
        repository = ConnectedServerRepository.getInstance(getApplication().getApplicationContext());
    }

}
