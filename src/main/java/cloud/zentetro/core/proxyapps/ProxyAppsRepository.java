/*
 * A lazily created singleton that exposes the stored proxy-app package set as LiveData. It loads
 * the set once when created and again on each refresh.
 */
package cloud.zentetro.core.proxyapps;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import java.util.LinkedHashSet;

public class ProxyAppsRepository
{
    private static ProxyAppsRepository instance;

    private MutableLiveData<LinkedHashSet<String>> proxyApps = null;

    public LiveData<LinkedHashSet<String>> getProxyApps()
    {
        return proxyApps;
    }

    public void release()
    {

    }

    public void refresh()
    {
        LinkedHashSet<String> proxyAppPackages = ProxyApps.loadProxyAppPackages();
        // postValue may be called from any thread; observers receive the set later on the main
        // thread, and if several values are posted first they see only the latest.
        proxyApps.postValue(proxyAppPackages);
    }

    public static synchronized ProxyAppsRepository getInstance(Context context)
    {
        if (null == instance)
        {
            instance = new ProxyAppsRepository(context);
        }

        return instance;
    }

    private ProxyAppsRepository(Context context)
    {
        loadProxyApps();
    }

    private void loadProxyApps()
    {
        proxyApps = new MutableLiveData<LinkedHashSet<String>>();
        refresh();
    }
}
