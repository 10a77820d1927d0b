/*
 * Checks when the consent request calls the callback as the known location changes. The consent
 * status is reset to UNKNOWN first, and the three geographies are tried in order on the same
 * ConsentInformation instance, so earlier results affect later ones.
 */
package cloud.zentetro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cloud.zentetro.common.app.CommonApplication;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class GdprHelperTest {

    @Test
    public void asksForConsentInOrNearTheEeaUntilALocationOutsideIsKnown() {
        final List<String> asked = new ArrayList<>();
        // A one-element array, so the anonymous callback can read the geography that is current at
        // each call.
        final DebugGeography[] where = new DebugGeography[1];
        GdprHelper.ConsentCallback callback = new GdprHelper.ConsentCallback() {
            @Override
            public void onConsentRequired() {
                asked.add(where[0].name());
            }
        };
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        consent.setConsentStatus(ConsentStatus.UNKNOWN, "test");

        // Unknown location: asked. Outside the EEA: remembered, so the EEA call after it is not asked.
        for (DebugGeography geography : new DebugGeography[] {DebugGeography.DEBUG_GEOGRAPHY_DISABLED,
                DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA, DebugGeography.DEBUG_GEOGRAPHY_EEA}) {
            where[0] = geography;
            consent.setDebugGeography(geography);
            GdprHelper.requestConsent(callback);
            // The outcome arrives through the main looper, so the looper is idled before the next
            // geography is set.
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Only the first call asks for consent; the other two do not.
        assertEquals("[DEBUG_GEOGRAPHY_DISABLED]", asked.toString());
    }
}
