/*
 * A VpnService that is also a LifecycleOwner. Each framework callback first reports to a
 * ServiceLifecycleDispatcher and then calls the superclass, so components that observe
 * getLifecycle see the service's create, bind, start and destroy events. Subclasses must call
 * super in their overrides, as the CallSuper annotations mark, or the dispatcher misses those
 * events.
 */
package cloud.zentetro.core.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ServiceLifecycleDispatcher;
import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

public class LifecycleVPNService extends VpnService implements LifecycleOwner {
    private final ServiceLifecycleDispatcher lifecycleDispatcher = new ServiceLifecycleDispatcher(this);

    @Override
    @CallSuper
    public void onCreate() {
        // The dispatcher is told before super runs, so observers get the event ahead of the
        // superclass's own handling.
        lifecycleDispatcher.onServicePreSuperOnCreate();
        super.onCreate();
    }

    @Nullable
    @Override
    @CallSuper
    public IBinder onBind(Intent intent) {
        lifecycleDispatcher.onServicePreSuperOnBind();
        return super.onBind(intent);
    }

    @Override
    @CallSuper
    public void onStart(Intent intent, int startId) {
        lifecycleDispatcher.onServicePreSuperOnStart();
        super.onStart(intent, startId);
    }

    // this method is added only to annotate it with @CallSuper.
    // super.onStartCommand calls onStart(), which notifies the dispatcher.
    @Override
    @CallSuper
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleDispatcher.onServicePreSuperOnDestroy();
        super.onDestroy();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleDispatcher.getLifecycle();
    }
}
