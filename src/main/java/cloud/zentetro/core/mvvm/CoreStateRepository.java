/*
 * Holds a process-wide LiveData of the core service state, updated by callbacks from the service.
 * On creation it seeds a default state, registers a disconnect listener and binds to register
 * serviceCallback. Each disconnect triggers a new bind, which registers the callback again.
 */
package cloud.zentetro.core.mvvm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.RemoteException;

import cloud.zentetro.core.CoreServiceBinder;
import cloud.zentetro.core.CoreServiceManager;
import cloud.zentetro.core.CoreStateCallback;
import cloud.zentetro.core.bean.CoreServiceState;

public class CoreStateRepository {

    private Context appContext = null;
    private CoreServiceManager serviceManager = null;
    private MutableLiveData<CoreServiceState> stateLiveData = null;

    public LiveData<CoreServiceState> getState() {
        return stateLiveData;
    }

    private static CoreStateRepository instance = null;
    public static synchronized CoreStateRepository getInstance(Context context) {
        if (instance == null) {
            instance = new CoreStateRepository(context);
        }
        return instance;
    }

    /**
     * The callback and listener fields are instance initializers, which Java runs before this
     * constructor body, so they are non-null when registerListeners uses them.
     */
    private CoreStateRepository(Context context) {
        appContext = context.getApplicationContext();
        serviceManager = CoreServiceManager.getInstance(appContext);
        initLiveData();
        registerListeners();
    }

    private void initLiveData() {
        stateLiveData = new MutableLiveData<>();
        // Seeding a default state gives observers a value before the service reports anything.
        stateLiveData.setValue(new CoreServiceState());
    }

    private void registerListeners() {
        serviceManager.addDisconnectListener(connectionListener);
        refreshState();
    }

    private void refreshState() {
        serviceManager.bind(new CoreServiceManager.BindCallback() {
            @Override
            public void onBound(CoreServiceBinder binder) {
                if (binder == null) {
                    return;
                }
                try {
                    binder.registerCallback(serviceCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private CoreStateCallback serviceCallback = new CoreStateCallback.Stub() {
        @Override
        public void onStateChanged(int state, int code, int progress) throws RemoteException {
            CoreServiceState coreState = new CoreServiceState();
            coreState.setState(state);
            coreState.setErrorCode(code);
            coreState.setProgress(progress);
            stateLiveData.postValue(coreState);
        }
    };

    private CoreServiceManager.DisconnectListener connectionListener = new CoreServiceManager.DisconnectListener() {
        @Override
        public void onDisconnected() {
            refreshState();
        }
    };

}
