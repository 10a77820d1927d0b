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
        GdprHelper.ConsentCallback callback = new GdprHelper.ConsentCallback() {
            @Override
            public void onConsentRequired() {
                asked.add("asked");
            }
        };
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());

        consent.setConsentStatus(ConsentStatus.UNKNOWN, "test");
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_DISABLED);
        GdprHelper.requestConsent(callback);
        shadowOf(Looper.getMainLooper()).idle();
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        GdprHelper.requestConsent(callback);
        shadowOf(Looper.getMainLooper()).idle();
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        GdprHelper.requestConsent(callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, asked.size());
    }
}
