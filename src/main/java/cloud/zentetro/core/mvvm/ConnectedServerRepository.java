/*
 * Keeps a process-wide LiveData of the server in use, fed by CoreStateRepository. Each state
 * update is inspected, and when it passes ConnectionStates.isBusy the repository binds to the core
 * service and publishes the server the binder reports. Other states leave the last published
 * server in place.
 */
package cloud.zentetro.core.mvvm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.core.CoreServiceBinder;
import cloud.zentetro.core.CoreServiceManager;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.ConnectionStates;

public class ConnectedServerRepository {

    private Context appContext = null;
    private CoreStateRepository coreStateSource = null;
    private CoreServiceManager serviceManager = null;
    private MediatorLiveData<VPNServer> serverLiveData = null;

    public LiveData<VPNServer> getConnectedServer() {
        return serverLiveData;
    }

    private static ConnectedServerRepository instance = null;
    /**
     * The first caller's context fixes the application context for the life of the process. That
     * context must be non-null, because the constructor dereferences it.
     */
    public static synchronized ConnectedServerRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectedServerRepository(context);
        }
        return instance;
    }

    private ConnectedServerRepository(Context context) {
        appContext = context.getApplicationContext();
        coreStateSource = CoreStateRepository.getInstance(appContext);
        serviceManager = CoreServiceManager.getInstance(appContext);
        // initLiveData must run before observeCoreState, which calls addSource on serverLiveData.
        initLiveData();
        observeCoreState();
    }

    private void initLiveData() {
        serverLiveData = new MediatorLiveData<>();
    }

    private void observeCoreState() {
        // Because this is a MediatorLiveData source, the core state is observed only while
        // serverLiveData has active observers. When nothing is observing, no bind is made.
        serverLiveData.addSource(coreStateSource.getState(), new Observer<CoreServiceState>() {
            @Override
            public void onChanged(@Nullable CoreServiceState state) {
                handleState(state);
            }

            public void handleState(@Nullable CoreServiceState state) {
                if (state == null) {
                    return;
                }
                int currentState = state.getState();
                boolean isConnected = ConnectionStates.isBusy(currentState);
                if (!isConnected) {
                    return;
                }
                // A bind is made for every busy update, not only the first, so repeated busy
                // updates refresh the server value.
                serviceManager.bind(new CoreServiceManager.BindCallback() {
                    @Override
                    public void onBound(CoreServiceBinder binder) {
                        if (binder == null) {
                            return;
                        }
                        try {
                            serverLiveData.setValue(binder.getServer());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

}
