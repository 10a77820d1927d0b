package cloud.zentetro.core;

import android.os.IBinder;
import android.os.RemoteException;

import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.core.bean.CoreServiceState;

/**
 * The service's side of CoreServiceBinder: answers clients from the service's state and server and
 * registers their state callbacks with it. It also holds the traffic callback a client registers
 * through ICoreServerLiveData.
 */
public class CoreOperator {

  private final CoreService service;
  private volatile ICoreServerLiveDataCallback liveDataCallback = null;

  private final CoreServiceBinder.Stub binder = new CoreServiceBinder.Stub() {
    @Override public CoreServiceState getState() throws RemoteException {
      return service.getState();
    }

    @Override public VPNServer getServer() throws RemoteException {
      return service.getServer();
    }

    @Override public void registerCallback(CoreStateCallback cb) throws RemoteException {
      service.addListener(cb);
    }
  };

  private final ICoreServerLiveData.Stub liveData = new ICoreServerLiveData.Stub() {
    @Override public void registerCallback(ICoreServerLiveDataCallback cb) throws RemoteException {
      liveDataCallback = cb;
    }
  };

  public CoreOperator(CoreService service) {
    this.service = service;
  }

  public IBinder getBinder() {
    return binder;
  }

  public ICoreServerLiveDataCallback getLiveDataCallback() {
    return liveDataCallback;
  }
}
