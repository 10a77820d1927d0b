/*
 * A plain mutable record of an installed app, sortable by name.
 */
package cloud.zentetro.common.localappinfo;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * One installed app; allowed tells whether its traffic goes through the VPN.
 */
public class AppInfo implements Comparable<AppInfo> {

    public Drawable icon;

    public String packageName;

    public String appName;

    public String versionName;

    public int versionCode;

    public boolean allowed;

    /**
     * Orders by app name, ignoring case.
     */
    @Override
    public int compareTo(@NonNull AppInfo other) {
        // String.valueOf makes a null name compare as the text null; e.g. apple sorts before
        // Banana.
        return String.valueOf(appName).compareToIgnoreCase(String.valueOf(other.appName));
    }
}
