/*
 * Looks up flag bitmaps and region names by country code. Known codes get their own asset. Unknown
 * or empty codes fall back to the smart-location flag. Names come from the country list, with
 * fixed texts for SMART and for unknown codes.
 */
package cloud.zentetro.common.flag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;

import cloud.zentetro.common.R;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.init.ResourceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class FlagLoaderTest {

    @Test
    public void flagsComeFromAssetsAndNamesFromTheCountryList() {
        Application app = RuntimeEnvironment.getApplication();
        ResourceConfig.configure(R.mipmap.ic_rating_star, R.string.app_name, -1, R.color.black, -1, "", "");
        FlagLoader flags = FlagLoader.getInstance(app);

        Bitmap us = flags.getFlagBitmap("US");
        Bitmap smart = flags.getFlagBitmap("SMART");
        assertEquals(48, us.getWidth());
        assertNotSame(smart, us);
        // assertSame shows that the fallback returns the very bitmap instance given for SMART, not
        // a new one on each lookup.
        assertSame(smart, flags.getFlagBitmap("XX"));
        assertSame(smart, flags.getFlagBitmap(""));
        assertEquals("Germany", flags.getRegionName("DE"));
        assertEquals("Smart location", flags.getRegionName("SMART"));
        assertEquals("Unknown Region", flags.getRegionName("XX"));
    }
}
