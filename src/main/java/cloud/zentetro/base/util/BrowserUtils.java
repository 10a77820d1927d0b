/*
 * Opens a url with an ACTION_VIEW intent via IntentUtils; a null or empty url, or no app to handle
 * it, does nothing.
 */
package cloud.zentetro.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class BrowserUtils {

    // Whatever handles the url: a browser, or the store for market: and store links
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        IntentUtils.startIfResolvable(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
