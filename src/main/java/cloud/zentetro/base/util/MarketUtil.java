/*
 * Opens store links, preferring the Play Store app.
 */
package cloud.zentetro.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class MarketUtil {

    private static final String MARKET_PACKAGE = "com.android.vending";

    // Opens the url in the Play Store app, or in whatever else handles it when the store is missing
    public static void openMarket(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Pins the intent to the store app; when that app is missing the start fails and
        // BrowserUtils retries the url with any handler.
        intent.setPackage(MARKET_PACKAGE);
        if (!IntentUtils.startIfResolvable(context, intent)) {
            BrowserUtils.openUrl(context, url);
        }
    }
}
