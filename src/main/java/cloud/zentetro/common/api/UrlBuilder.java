/*
 * Builds an http URL string from a host and port pair plus a slash-separated path, and returns an
 * empty string when the pair or its host is missing.
 */
package cloud.zentetro.common.api;

import android.text.TextUtils;
import android.util.Pair;

import okhttp3.HttpUrl;

public class UrlBuilder {

    public static String buildUrl(Pair<String, Integer> addr, String path) {
        if (addr == null || TextUtils.isEmpty(addr.first)) {
            return "";
        }
        HttpUrl url;
        // Port 0 leaves the port out, so the scheme default applies: host with path a/b gives
        // host/a/b, while port 8080 inserts :8080 after the host. The second value must not be
        // null.
        if (addr.second.intValue() == defaultPort) {
            url = new HttpUrl.Builder()
                    .scheme("http")
                    .host(addr.first)
                    .addPathSegments(path)
                    .build();
        } else {
            url = new HttpUrl.Builder()
                    .scheme("http")
                    .host(addr.first)
                    .port(addr.second.intValue())
                    .addPathSegments(path)
                    .build();
        }
        return url.toString();
    }

    public static final int defaultPort = 0;
}
