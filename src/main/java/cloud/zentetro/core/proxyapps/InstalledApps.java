/*
 * Builds the list of apps the user has picked in the proxy-apps setting, resolving each stored
 * package name to an AppInfo through PackageManager. Package names come from ProxyApps when that
 * setting is enabled; otherwise the set is empty. The app's own package and names that cannot be
 * resolved are dropped, and the rest are marked not allowed and sorted by AppInfo's natural order.
 */
package cloud.zentetro.core.proxyapps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.common.localappinfo.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class InstalledApps
{
    public static List<AppInfo> getSelectedApps(Context context)
    {
        List<AppInfo> selectedApps = new ArrayList<AppInfo>();

        LinkedHashSet<String> packages = loadSelectedPackages();

        if (packages != null)
        {
            for (String packageName : packages)
            {
                // Empty entries appear when the stored string has adjacent separators, as in a||b.
                if (TextUtils.isEmpty(packageName))
                {
                    continue;
                }
                AppInfo app = getAppInfo(packageName, context);

                //应用不能是代理自身
                if (app != null && !TextUtils.equals(app.packageName, AppEnvironment.getInstance().getPackageName()))
                {
                    if (TextUtils.isEmpty(app.packageName))
                    {
                        continue;
                    }

                    // getAppInfo marks every app allowed, and entries on the selected list are
                    // switched to not allowed.
                    app.allowed = false;
                    selectedApps.add(app);
                }
            }
        }
        sortAppInfos(selectedApps);
        return selectedApps;
    }

    private static void sortAppInfos(List appInfos)
    {
        // The raw Comparator casts each element to AppInfo, so the list must hold only AppInfo
        // objects.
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

    private static LinkedHashSet<String> loadSelectedPackages()
    {
        LinkedHashSet<String> selectedPackages = null;
        // When the setting is disabled, the empty set means no app is selected, whatever names are
        // stored.
        if (ProxyApps.isProxyAppsEnabled())
        {
            selectedPackages = ProxyApps.loadProxyAppPackages();
        }
        else
        {
            selectedPackages = new LinkedHashSet<String>();
        }
        return selectedPackages;
    }

    /**
     * Returns null for a package that is not installed, because PackageManager then throws
     * NameNotFoundException, which is caught below.
     */
    public static AppInfo getAppInfo(String packageName, Context context)
    {
        try
        {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();

            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            if (appInfo == null || packageInfo == null)
            {
                return null;
            }

            AppInfo info = new AppInfo();

            info.icon = appInfo.loadIcon(packageManager);
            info.packageName = packageName;
            info.appName = appInfo.loadLabel(packageManager).toString();
            info.versionName = packageInfo.versionName;
            info.versionCode = packageInfo.versionCode;
            info.allowed = true;

            return info;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
