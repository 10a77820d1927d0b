/*
 * Reports whether a package is installed by asking the PackageManager for its info. A
 * NameNotFoundException means it is absent, and a null context or empty name gives false without
 * any lookup.
 */
package cloud.zentetro.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 asks only for the basic package info; the result is discarded, since only
            // success matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
