/*
 * Holds the CoreService connection state (state code, error code, progress) and pushes it to
 * remote CoreStateCallback listeners and to the view model. setState() drops repeats of the same
 * state except stateConnecting. It records when a busy state was entered, for getUptime(), and
 * logs a link stat only on real transitions. A newly registered callback is sent the current state
 * alone. Broadcasts run later through ThreadUtils.execute and read the shared state object at the
 * time they run.
 */
package cloud.zentetro.core;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.base.util.ThreadUtils;
import cloud.zentetro.common.analytics.events.LinkEvents;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.ConnectionStates;
import cloud.zentetro.core.mvvm.viewmodel.CoreServiceViewModel;

public class CoreStateManager {
    private static final String TAG = "StateLogic";

    /**
     * One object mutated in place by setState(); getState() returns this same object, not a copy.
     */
    private volatile CoreServiceState state = null;
    private volatile long stateTimestamp = 0;

    private CoreServiceViewModel viewModel = null;
    private RemoteCallbackList<CoreStateCallback> callbacks = new RemoteCallbackList<>();

    public CoreStateManager(CoreService service) {
        state = new CoreServiceState();
        viewModel = service.getViewModel();
    }

    public synchronized void register(CoreStateCallback callback) {
        if(null == callback) {
            return;
        }
        callbacks.register(callback);
        broadcastState(callback);
    }

    public synchronized void unregister(CoreStateCallback callback)   {
        if ( null == callback ) {
            return;
        }
        callbacks.unregister(callback);
    }

    public synchronized CoreServiceState getState() {
        return state;
    }

    public synchronized long getUptime() {
        // Returns -1 outside busy states. Otherwise it returns milliseconds since the last busy
        // setState(): for example, set at elapsed 10000 and read at 25000 gives 15000.
        boolean hasUptime = ConnectionStates.isBusy(state.getState());
        if(!hasUptime) {
            return -1;
        }
        return SystemClock.elapsedRealtime() - stateTimestamp;
    }

    public synchronized void setState(int state, int errorCode, int progress) {
        int prevState = this.state.getState();
        // state 2 is applied and broadcast again even when unchanged
        if(prevState == state && prevState != ConnectionStates.stateConnecting) {
            return;
        }

        if(ConnectionStates.isBusy(state)) {
            // Reset on every applied busy state, including a repeated stateConnecting, so uptime
            // counts from the latest one.
            stateTimestamp = SystemClock.elapsedRealtime();
        }
        this.state.setState(state);
        this.state.setErrorCode(errorCode);
        this.state.setProgress(progress);

        // A repeated stateConnecting is broadcast but not logged.
        if(prevState != state) {
            LinkEvents.logLinkStat(state, errorCode);
        }

        broadcastState(null);
        viewModel.postState(this.state);
    }

    // target to notify that listener alone, null to notify all
    private void broadcastState(final CoreStateCallback target) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // beginBroadcast() is paired with finishBroadcast() below in both branches; n is
                // only used when notifying all callbacks.
                int n = callbacks.beginBroadcast();
                if(target != null) {
                    try {
                        // Targets only the registrant. Any exception is caught below.
                        target.onStateChanged(state.getState(), state.getErrorCode(), state.getProgress());
                    } catch (Exception e) {
                        Logger.error(TAG, "call remote callback list occurs remote exception");
                        e.printStackTrace();
                    }
                } else {
                    // A RemoteException from one callback is logged, and the loop goes on to the
                    // next.
                    for (int i = 0 ; i < n ; i++) {
                        try {
                            CoreStateCallback cb =  callbacks.getBroadcastItem(i);
                            if (null != cb) {
                                cb.onStateChanged(state.getState(), state.getErrorCode(), state.getProgress());
                            }
                        } catch (RemoteException e) {
                            Logger.error(TAG, "call remote callback list occurs remote exception");
                            e.printStackTrace();
                        }
                    }
                }
                callbacks.finishBroadcast();
            }
        });
    }
}
