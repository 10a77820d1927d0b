/*
 * Stores the selected package names in Preferences as one pipe-separated string, with a separate
 * enabled flag, and loads app lists for display. loadAppInfosAsync builds a pair of the selected
 * apps and the other installed apps on a background thread, then hands it to the callback on the
 * main thread. Saving the set also refreshes ProxyAppsRepository, so its LiveData observers get
 * the new names.
 */
package cloud.zentetro.core.proxyapps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import cloud.zentetro.base.util.AppContext;
import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.prefs.Preferences;
import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.common.localappinfo.AppInfoLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

public class ProxyApps
{
    private static final String TAG = "ProxyApps";

    public interface AppInfoCallback
    {
        void onAppInfosLoaded(Pair<List<AppInfo>, List<AppInfo>> proxyApps);
    }

    public static void loadAppInfosAsync(final Context context, final AppInfoCallback callback)
    {
        AsyncTask task = new AsyncTask()
        {
            @Override
            protected Object doInBackground(Object[] params)
            {
                List<AppInfo> selectedApps = getSelectedAppInfos(context);
                List<AppInfo> allApps = AppInfoLoader.loadInstalledApps(context);
                // Removes each installed app whose package name matches a selected one. Example:
                // installed A, B and C with B selected give the pair ([B], [A, C]).
                for (Iterator<AppInfo> iterator = allApps.iterator(); iterator.hasNext(); )
                {
                    AppInfo appInfo = iterator.next();
                    for (AppInfo selectedApp : selectedApps)
                    {
                        if (TextUtils.equals(appInfo.packageName, selectedApp.packageName))
                        {
                            // Removal goes through the iterator so the outer loop can keep walking
                            // the same list.
                            iterator.remove();
                            break;
                        }
                    }
                }
                return (Pair.create(selectedApps, allApps));
            }

            @Override
            protected void onPostExecute(Object result)
            {
                callback.onAppInfosLoaded((Pair<List<AppInfo>, List<AppInfo>>) result);
            }
        };
        // A new cached thread pool is created for each call.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private static List<AppInfo> getSelectedAppInfos(Context context)
    {
        return InstalledApps.getSelectedApps(context);
    }

    /**
     * Uses the same ordering as InstalledApps: AppInfo.compareTo, with each element cast to
     * AppInfo.
     */
    public static void sortAppInfos(List appInfos)
    {
        Collections.sort(appInfos, new Comparator()
        {
            @Override
            public int compare(Object lhs, Object rhs)
            {
                return compareAppInfos((AppInfo) lhs, (AppInfo) rhs);
            }

            public int compareAppInfos(AppInfo lhs, AppInfo rhs)
            {
                return lhs.compareTo(rhs);
            }
        });
    }

    public static LinkedHashSet<String> loadProxyAppPackages()
    {
        LinkedHashSet<String> packages = new LinkedHashSet<String>();
        String proxyAppDetails = Preferences.getString(ProxyAppsKeys.disallowedPackagesKey);

        if (!TextUtils.isEmpty(proxyAppDetails))
        {
            // split takes a regex, so the pipe is escaped. Example: "com.a|com.b|com.a" gives the
            // set {com.a, com.b} in first-seen order, because duplicates collapse.
            String[] apps = proxyAppDetails.split("\\|");
            packages.addAll(Arrays.asList(apps));
        }
        Logger.debug(TAG, "get proxy apps details: " + proxyAppDetails);
        return packages;
    }

    public static void saveProxyAppPackages(LinkedHashSet<String> packages)
    {
        String proxyAppDetails = "";

        // A null or empty set is stored as the empty string, which loadProxyAppPackages reads back
        // as an empty set.
        if (packages != null && packages.size() != 0)
        {
            proxyAppDetails = StringUtils.join(packages.toArray(), "|");
        }
        Logger.debug(TAG, "set proxy apps details: " + proxyAppDetails);
        Preferences.putString(ProxyAppsKeys.disallowedPackagesKey, proxyAppDetails);

        // Runs after the write, so the repository reloads the value just saved.
        ProxyAppsRepository.getInstance(AppContext.get()).refresh();
    }

    public static boolean isSplitTunnelSupported()
    {
        //在android版本5.0或更高版本情况下,才能使用分流
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return false;
        }
        return true;
    }

    public static boolean isProxyAppsEnabled()
    {
        // The enabled flag is kept under the init key, separate from the package list.
        return Preferences.getBoolean(ProxyAppsKeys.disallowedPackagesInitKey);
    }

    public static void setProxyAppsEnabled(boolean enable)
    {
        Preferences.putBoolean(ProxyAppsKeys.disallowedPackagesInitKey, enable);
    }
}
