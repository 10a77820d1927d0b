/*
 * Keeps one process-wide connection to CoreService and hands its CoreServiceBinder to callers.
 * bind() answers at once while the held binder is alive; otherwise it queues the BindCallback and
 * asks the system to bind. On connect, the ServiceConnection stores the binder and drains the
 * queue. On disconnect, it clears the binder and notifies every DisconnectListener.
 */
package cloud.zentetro.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.config.ServiceActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CoreServiceManager {
    public static final String TAG = "ServiceManager";

    private static CoreServiceManager instance = null;
    private Context context = null;
    private CoreServiceBinder service = null;
    /**
     * Holds callbacks waiting for the next connect. addPendingCallback() keeps out nulls and
     * duplicates, and flushPendingCallbacks() empties the list.
     */
    private List<BindCallback> pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
    private List<DisconnectListener> disconnectListeners = Collections.synchronizedList(new ArrayList<>());


    public interface BindCallback {
        void onBound(CoreServiceBinder remote);
    }

    public interface DisconnectListener {
        void onDisconnected();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Logger.info(TAG, "on service connected");
            service = CoreServiceBinder.Stub.asInterface(binder);
            // Runs after the field is set, so each queued callback receives the new binder rather
            // than null.
            flushPendingCallbacks();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.info(TAG, "on service disconnected");
            // Cleared before the listeners run, so a listener that calls bind() sees the service
            // as not alive and starts a fresh bind.
            service = null;
            notifyDisconnected();
        }
    };

    public CoreServiceManager(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a null context. Otherwise the instance is built once from the first
     * caller's application context, and later contexts are ignored.
     */
    public static synchronized CoreServiceManager getInstance(Context context) {
        if(context == null) {
            return null;
        }
        if(instance == null) {
            instance = new CoreServiceManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addDisconnectListener(DisconnectListener l) {
        if(!disconnectListeners.contains(l)) {
            disconnectListeners.add(l);
        }
    }

    public void removeDisconnectListener(DisconnectListener l) {
        if(disconnectListeners.contains(l)) {
            disconnectListeners.remove(l);
        }
    }

    public void bind(@Nullable BindCallback cb) {
        if(isServiceAlive()) {
            if(cb != null) {
                cb.onBound(getService());
            }
            return;
        }
        // The callback is queued before bindService() so it is there when the connection arrives.
        // A null callback is skipped, but binding still goes ahead.
        addPendingCallback(cb);
        Intent intent = new Intent(context, CoreService.class);
        intent.setAction(ServiceActions.CORE_SERVICE_ACTION);
        // BIND_AUTO_CREATE starts the service if it is not running. BIND_IMPORTANT is added from
        // API 14 on.
        int flag = Context.BIND_AUTO_CREATE;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            flag |= Context.BIND_IMPORTANT;
        }

        try {
            // A false result or a SecurityException is only logged, and the queued callback then
            // stays pending until some later connect.
            if(context.bindService(intent, serviceConnection, flag)) {
                Logger.info(TAG, "bind return success");
            } else {
                Logger.error(TAG, "bind return false");
            }
        } catch (SecurityException e) {
            Logger.exception(TAG, "bind caught security exception", e);
        }
    }

    public CoreServiceBinder getService() {
        return service;
    }

    private void addPendingCallback(BindCallback cb) {
        if(cb == null) {
            return;
        }
        if(pendingCallbacks.contains(cb)) {
            return;
        }
        pendingCallbacks.add(cb);
    }

    private void flushPendingCallbacks() {
        Iterator<BindCallback> iterator = pendingCallbacks.iterator();
        while(iterator.hasNext()) {
            BindCallback cb = iterator.next();
            // Each entry is removed before its callback runs, so every queued callback fires once
            // per connect.
            iterator.remove();
            if(cb != null) {
                cb.onBound(getService());
            }
        }
    }

    private void notifyDisconnected() {
        for(DisconnectListener l : new ArrayList<>(disconnectListeners)) {
            if(l != null) {
                l.onDisconnected();
            }
        }
    }

    private boolean isServiceAlive() {
        return service != null && service.asBinder().isBinderAlive();
    }
}
