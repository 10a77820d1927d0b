/*
 * Logs page interactions under the single event name event_page, each with the item, the current
 * page state and an action code. The page state is one static value: setPageState writes it and
 * every log call reads it, so it holds whatever the most recent setter call chose for any page.
 */
package cloud.zentetro.common.analytics;

import android.os.Bundle;

public class PageEvents {

    public static void setPageState(boolean active) {
        pageState = active ? 2 : 1; // 2:active, 1:deactive
    }

    /**
     * Before the first setPageState call, key_page_state is sent as 0.
     */
    public static void logItemClick(int pageItem) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_page_item", pageItem);
        bundle.putInt("key_page_state", pageState); // 2:active, 1:deactive
        bundle.putInt("key_item_action", 1);  // 1:click | 2:secondary
        Analytics.getInstance().logEvent("event_page", bundle);
    }

    public static void logItemAction(int pageItem, int action) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_page_item", pageItem);
        bundle.putInt("key_page_state", pageState); // 2:active, 1:deactive
        bundle.putInt("key_item_action", action);
        Analytics.getInstance().logEvent("event_page", bundle);
    }

    public static void logItemSecondary(int pageItem) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_page_item", pageItem);
        bundle.putInt("key_page_state", pageState); // 2:active, 1:deactive
        bundle.putInt("key_item_action", 2);  // 1:click | 2:secondary
        Analytics.getInstance().logEvent("event_page", bundle);
    }

    /**
     * Builds the same bundle as logItemAction, so the logged event cannot tell the two apart; only
     * the action value passed in differs.
     */
    public static void logItemSecondaryAction(int pageItem, int action) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_page_item", pageItem);
        bundle.putInt("key_page_state", pageState); // 2:active, 1:deactive
        bundle.putInt("key_item_action", action);
        Analytics.getInstance().logEvent("event_page", bundle);
    }

    private static int pageState; // 2:active, 1:deactive, 0 until set
}
