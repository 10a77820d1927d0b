/*
 * Opens the More screen and checks its header and rows. One test goes through Navigator and
 * expects the title, logo, app name, release version and seven rows, with rate first and GDPR
 * last. The other test sets an outside-EEA location and expects the GDPR row to be left out,
 * leaving six rows that end with FAQ.
 */
package cloud.zentetro.compat.moremenu;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.util.Navigator;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zentetro.cloud.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MoreMenuActivityTest {

    /**
     * Sets the geography back to DISABLED after every test, so a NOT_EEA setting made in one test
     * does not change the row count seen by another.
     */
    @After
    public void resetGeography() {
        ConsentInformation.getInstance(null).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_DISABLED);
    }

    @Test
    public void navigatorOpensTheMoreScreenWithIconNameVersionAndRows() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openMoreMenu(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        MoreMenuActivity activity = Robolectric.buildActivity(MoreMenuActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.more_str), activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.more_app_logo_iv).getBackground());
        assertEquals(activity.getString(ResourceConfig.getTitleRes()), text(activity.findViewById(R.id.more_app_name_tv)));
        // The version line is "RELEASE " followed by the version name taken from AppEnvironment.
        assertEquals("RELEASE " + AppEnvironment.getInstance().getVersionName(),
                text(activity.findViewById(R.id.more_version_tv)));
        ViewGroup rows = activity.findViewById(R.id.more_menu_main_layout);
        assertEquals(7, rows.getChildCount());
        assertEquals(activity.getString(R.string.rate_us_str), text(rows.getChildAt(0).findViewById(R.id.more_item_title_str_tv)));
        assertEquals(activity.getString(R.string.gdpr_str), text(rows.getChildAt(6).findViewById(R.id.more_item_title_str_tv)));
    }

    @Test
    public void gdprRowIsLeftOutOutsideTheEea() {
        // The location is set before the activity is built, so the row list is made with the
        // outside-EEA location already known.
        ConsentInformation.getInstance(null).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        MoreMenuActivity activity = Robolectric.buildActivity(MoreMenuActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.more_menu_main_layout);
        assertEquals(6, rows.getChildCount());
        assertEquals(activity.getString(R.string.faq_str), text(rows.getChildAt(5).findViewById(R.id.more_item_title_str_tv)));
    }

    /**
     * Reads a text view's current text as a plain String for comparison.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }
}
