/*
 * Wraps a CoreService in the binder that clients talk to. Each of the three calls delegates
 * straight to the service and runs on a binder thread, so the service's getState, getServer and
 * addListener must tolerate calls from outside the main thread.
 */
package cloud.zentetro.core;

import android.os.IBinder;
import android.os.RemoteException;

import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.core.bean.CoreServiceState;

/**
 * The service's side of CoreServiceBinder: answers clients from the service's state and server and
 * registers their state callbacks with it.
 */
public class CoreOperator {

  private final CoreService service;

  /**
   * One stub per operator, so every client bound through getBinder reaches the same service.
   */
  private final CoreServiceBinder.Stub binder = new CoreServiceBinder.Stub() {
    @Override public CoreServiceState getState() throws RemoteException {
      return service.getState();
    }

    @Override public VPNServer getServer() throws RemoteException {
      return service.getServer();
    }

    @Override public void registerCallback(CoreStateCallback cb) throws RemoteException {
      // The callback arrives already converted by CoreServiceBinder.Stub.onTransact, which is a
      // proxy when the client is in another process.
      service.addListener(cb);
    }
  };

  public CoreOperator(CoreService service) {
    this.service = service;
  }

  public IBinder getBinder() {
    // The same binder object on every call.
    return binder;
  }

  /**
   * No client registers a traffic callback (nothing hands out an ICoreServerLiveData), so there is
   * none to give.
   */
  public ICoreServerLiveDataCallback getLiveDataCallback() {
    return null;
  }
}
