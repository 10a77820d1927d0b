/*
 * Shows the consent dialog, ticks the no-relevant-ads box and taps the relevant-ads text. It then
 * checks that the dialog closed, that consent is stored as NON_PERSONALIZED, and that the last two
 * analytics events record the dialog being shown and the choice being made.
 */
package cloud.zentetro.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import cloud.zentetro.common.R;
import cloud.zentetro.common.app.CommonApplication;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class GdprConsentDialogTest {

    @Test
    public void tickingNoRelevantAdsStoresNonPersonalizedConsent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GdprConsentDialog dialog = new GdprConsentDialog(activity, true);
        dialog.show();

        // The tick selects non-personalized ads; the following tap on tv_relevant then submits the
        // choice and closes the dialog.
        dialog.findViewById(R.id.check_no_relevant).performClick();
        dialog.findViewById(R.id.tv_relevant).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        // The two newest logged events are read by position from the end, so events logged earlier
        // do not affect the check.
        Bundle shown = events.get(events.size() - 2).second;
        Bundle chosen = events.get(events.size() - 1).second;
        assertEquals("27 1 27 3", shown.getInt("key_page_item") + " " + shown.getInt("key_item_action") + " "
                + chosen.getInt("key_page_item") + " " + chosen.getInt("key_item_action"));
    }
}
