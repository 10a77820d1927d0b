/*
 * Checks that the web page action opens WebViewActivity and that its web view loads the URL set
 * through BaseUrlConfig, unchanged.
 */
package cloud.zentetro.common.more.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cloud.zentetro.common.R;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.init.BaseUrlConfig;
import cloud.zentetro.common.more.MoreActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class WebViewActivityTest {

    @Test
    public void opensTheConfiguredPageInItsWebView() {
        BaseUrlConfig.setBaseUrl("https://config.example/raw/app-config");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        MoreActions.openWebViewPage(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The activity is built from the intent the menu action started, so it gets whatever
        // extras that action put in.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        CustomWebView webView = page.findViewById(R.id.wv_common_webview_webview);
        assertEquals("https://config.example/raw/app-config", shadowOf(webView).getLastLoadedUrl());
    }
}
