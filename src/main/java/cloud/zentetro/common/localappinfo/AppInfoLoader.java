/*
 * Builds one AppInfo per installed package from PackageManager data and sorts them.
 */
package cloud.zentetro.common.localappinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppInfoLoader {

    /**
     * The apps installed on the device other than this one, each allowed, sorted by name.
     */
    public static List<AppInfo> loadInstalledApps(Context context) {
        List<AppInfo> apps = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 asks for basic package data only.
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Packages without application data are skipped, and so is this app's own package.
            if (applicationInfo == null || context.getPackageName().equals(packageInfo.packageName)) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.icon = applicationInfo.loadIcon(packageManager);
            info.packageName = packageInfo.packageName;
            // loadLabel returns a CharSequence, so it is turned into a plain String for sorting.
            info.appName = applicationInfo.loadLabel(packageManager).toString();
            info.versionName = packageInfo.versionName;
            info.versionCode = packageInfo.versionCode;
            // Every app starts allowed.
            info.allowed = true;
            apps.add(info);
        }
        // Sorts with AppInfo.compareTo, by name with case ignored.
        Collections.sort(apps);
        return apps;
    }
}
