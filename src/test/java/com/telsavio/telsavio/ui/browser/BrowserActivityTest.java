/*
 * Checks the in-app browsers that PushNavigator.dispatchPush opens for a push. open builds a
 * TelsaVioPushBean with a push type, a click URL and a landing target, dispatches it and returns
 * the intent that was started; each test builds its browser from that intent. The WebView is taken
 * from the web_view_wrapper container. Its Robolectric shadow gives the last loaded URL and the
 * installed clients, and the tests call those clients' callbacks by hand.
 */
package com.telsavio.telsavio.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cloud.zentetro.common.app.CommonApplication;

import com.telsavio.telsavio.R;
import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.platform.telsavio.PushNavigator;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioPushBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browsers a push opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class BrowserActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Keeps the application so open can dispatch with it and the tests can read the activities
        // it started.
        app = (Application) TelsavioTestSupport.start();
    }

    @Test
    public void tabLoadsThePushPageFollowsLinksAndShowsProgress() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, open(3)).setup().get();
        WebView webView = webViewOf(activity);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://example.com/landing", shadow.getLastLoadedUrl());

        // false means the WebView loads an ordinary https link itself; here the link is the push's
        // landing target.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/landing/done"));
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        ProgressBar bar = activity.findViewById(R.id.browser_progress_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // At 100 the bar turns GONE. Below 100 it is visible and shows the value, as the 40 step
        // showed.
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void storeLinkInTheLandingPageGoesToTheStore() {
        JumpGPBrowserActivity activity = Robolectric.buildActivity(JumpGPBrowserActivity.class, open(1)).setup().get();
        WebView webView = webViewOf(activity);

        // A store-scheme link is not loaded in the page. Instead the client starts an activity for
        // it and finishes the browser.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=com.example.pushed");

        assertEquals("market://details?id=com.example.pushed", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    private Intent open(int pushType) {
        TelsaVioPushBean bean = new TelsaVioPushBean();
        bean.setPushId(7);
        bean.setPushType(pushType);
        bean.setClickUrl("https://example.com/landing");
        bean.setPushLandingTargetUrl("https://example.com/landing/done");
        // dispatchPush must start an activity here, because the next line reads it off the queue.
        PushNavigator.dispatchPush(app, bean, "");
        return shadowOf(app).getNextStartedActivity();
    }

    private static WebView webViewOf(Activity activity) {
        // The WebView is reached as the wrapper's first child, by position rather than by an id.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.web_view_wrapper)).getChildAt(0);
    }
}
