/*
 * Holds one shared pair of app lists, the selected apps and the others, as LiveData that screens
 * can observe. loadApps creates both holders on first use and asks ProxyApps to load the lists in
 * the background. Its callback publishes each list that has entries. The setters let callers
 * replace either list later.
 */
package cloud.zentetro.compat.proxyapps;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.util.Pair;

import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.core.proxyapps.ProxyApps;

import java.util.List;

public class ProxyAppsRepository {

    /**
     * Created lazily under the class lock in getInstance; later calls reuse it and ignore their
     * Context argument.
     */
    private static ProxyAppsRepository instance = null;

    private Context appContext = null;
    private MutableLiveData<List<AppInfo>> otherApps = null;
    private MutableLiveData<List<AppInfo>> selectedApps = null;

    public static synchronized ProxyAppsRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ProxyAppsRepository(context);
        }
        return instance;
    }

    private ProxyAppsRepository(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the Activity
        // that first asked for it.
        appContext = context.getApplicationContext();
    }

    /**
     * Must run before the getters or setters are used: until then both fields are null, the
     * getters return null and the setters would throw.
     */
    public void loadApps() {
        if (otherApps == null) {
            otherApps = new MutableLiveData<>();
        }
        if (selectedApps == null) {
            selectedApps = new MutableLiveData<>();
        }
        ProxyApps.loadAppInfosAsync(appContext, new ProxyApps.AppInfoCallback() {
            @Override
            public void onAppInfosLoaded(Pair<List<AppInfo>, List<AppInfo>> pair) {
                if ( pair == null) {
                    return;
                }
                // A null or empty list is never published, so observers keep whatever value they
                // already had.
                if (pair.first != null && pair.first.size() > 0) {
                    // pair.first feeds selectedApps and pair.second feeds otherApps.
                    selectedApps.setValue(pair.first);
                }
                if (pair.second != null && pair.second.size() > 0) {
                    otherApps.setValue(pair.second);
                }
            }
        });
    }

    public LiveData<List<AppInfo>> getOtherApps() {
        return otherApps;
    }

    public LiveData<List<AppInfo>> getSelectedApps() {
        return selectedApps;
    }

    public void setOtherApps(List<AppInfo> apps) {
        otherApps.setValue(apps);
    }

    public void setSelectedApps(List<AppInfo> apps) {
        selectedApps.setValue(apps);
    }

    public void clear() {

    }
}
