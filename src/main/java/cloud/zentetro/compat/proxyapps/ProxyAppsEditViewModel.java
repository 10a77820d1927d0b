/*
 * Gives the proxy apps screen the shared ProxyAppsRepository's app lists as LiveData. The
 * repository instance is fetched once, from the application context, when the model is built, so
 * the model keeps no activity context.
 */
package cloud.zentetro.compat.proxyapps;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import cloud.zentetro.common.localappinfo.AppInfo;

import java.util.List;

public class ProxyAppsEditViewModel extends AndroidViewModel {

  private ProxyAppsRepository repository = null;

  public ProxyAppsEditViewModel(@NonNull Application application) {
    super(application);
    this.repository =
        ProxyAppsRepository.getInstance(getApplication().getApplicationContext());
  }

  /**
   * Returns the repository's other apps, those not selected. The activity passes them to
   * setAllowedApps.
   */
  public LiveData<List<AppInfo>> getAllApps() {
    return repository.getOtherApps();
  }

  /**
   * The repository's selected apps; the activity passes these to setDisallowedApps.
   */
  public LiveData<List<AppInfo>> getSelectedApps() {
    return repository.getSelectedApps();
  }
}
