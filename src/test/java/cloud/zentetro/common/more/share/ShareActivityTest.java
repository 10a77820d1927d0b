/*
 * Follows sharing from a home screen into the share screen. Its button must start a chooser that
 * wraps an ACTION_SEND intent whose text names the app and carries the link configured through
 * IconConfig.
 */
package cloud.zentetro.common.more.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cloud.zentetro.common.R;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.init.IconConfig;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.common.more.MoreActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class ShareActivityTest {

    @Test
    public void sharesTheAppLinkThroughTheShareSheet() {
        IconConfig.configure(R.mipmap.ic_rating_star, "http://link.example/app");
        ResourceConfig.configure(R.mipmap.ic_rating_star, R.string.app_name, -1, R.color.black, -1, "", "");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        MoreActions.shareApp(home);
        // shareApp only starts ShareActivity, so the recorded intent is used to build it and the
        // activity receives the same extras.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser carries the real send intent in EXTRA_INTENT, so action and text are read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Try " + share.getString(R.string.app_name) + ": http://link.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
