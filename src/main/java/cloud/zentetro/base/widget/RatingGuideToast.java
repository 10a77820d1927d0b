/*
 * Sends the user to a store page through MarketUtil, then shows a long toast.
 */
package cloud.zentetro.base.widget;

import android.app.Activity;
import android.widget.Toast;

import cloud.zentetro.base.util.MarketUtil;

/**
 * Opens the app's store page and tells the user, in a toast over it, to give five stars.
 */
public class RatingGuideToast {

    public static void go(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        MarketUtil.openMarket(activity, url);
        // The application context keeps the toast showing after the activity leaves for the store.
        Toast.makeText(activity.getApplicationContext(), "Tap ★★★★★ to rate us 5 stars, thank you!", Toast.LENGTH_LONG).show();
    }
}
