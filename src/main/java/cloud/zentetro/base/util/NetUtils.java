/*
 * Answers network questions from the active ConnectivityManager network and parses literal IP
 * addresses. Every public method goes through getActiveNetworkInfo or the IPV4 check, and none
 * throws.
 */
package cloud.zentetro.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.util.regex.Pattern;

public class NetUtils {

    /**
     * Four dot-separated groups of one to three digits; the ranges are not checked here.
     */
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    /**
     * A null context, no service or any exception all give null, which callers read as no network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ConnectivityManager.TYPE_* of the active network, -1 without one
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info == null ? -1 : info.getType();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    // Only numeric IPv4/IPv6 literals are parsed; anything else gives null, with no DNS lookup
    public static InetAddress toInetAddress(String address) {
        if (address == null) {
            return null;
        }
        address = address.trim();
        if (!IPV4.matcher(address).matches() && address.indexOf(':') < 0) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (Exception e) {
            return null;
        }
    }
}
