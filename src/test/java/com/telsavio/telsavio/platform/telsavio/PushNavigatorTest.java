/*
 * Checks where PushNavigator.dispatchPush sends each pushType. Type 1 with a package opens the
 * click URL with the suffix appended and stores the push under an observe key. Type 1 without a
 * package opens a web tab in JumpGPBrowserActivity, and type 2 one in BrowserActivity. Type 3
 * opens a BrowserActivity tab whose target is the landing target URL and which carries the push
 * id, and type 4 starts a plain ACTION_VIEW. Each dispatch starts one activity, read in order with
 * getNextStartedActivity.
 */
package com.telsavio.telsavio.platform.telsavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cloud.zentetro.common.app.CommonApplication;

import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ui.browser.BrowserActivity;
import com.telsavio.telsavio.ui.browser.JumpGPBrowserActivity;
import com.telsavio.telsavio.ui.browser.WebTabManager;
import com.telsavio.telsavio.ui.browser.state.PageState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class PushNavigatorTest {

    @Test
    public void dispatchesEachPushType() throws Exception {
        Application app = (Application) TelsavioTestSupport.start();

        PushNavigator.dispatchPush(app, push(1, "market://details?id=com.example.pushed", "com.example.pushed"), "_splash");
        assertEquals("market://details?id=com.example.pushed_splash", next(app).getDataString());
        // The JSON stored under the package's observe key, read back through fromJson, has the
        // push's id 7.
        assertEquals(7, PushNavigator.fromJson(cloud.zentetro.common.prefs.Preferences.getString(
                PushNavigator.buildObserveKey("com.example.pushed"))).getPushId());

        PushNavigator.dispatchPush(app, push(1, "https://example.com/landing", null), "_splash");
        assertEquals("https://example.com/landing", tabOf(next(app), JumpGPBrowserActivity.class).getUrl());
        PushNavigator.dispatchPush(app, push(1, "example.com/landing", null), "_splash");
        // A URL without a scheme reaches the tab unchanged.
        assertEquals("example.com/landing", tabOf(next(app), JumpGPBrowserActivity.class).getUrl());

        PushNavigator.dispatchPush(app, push(2, "https://example.com/page", null), "_splash");
        assertEquals("https://example.com/page", tabOf(next(app), BrowserActivity.class).getUrl());

        PushNavigator.dispatchPush(app, push(3, "https://example.com/tab", null), "_splash");
        PageState tab = tabOf(next(app), BrowserActivity.class);
        // Type 3 uses the landing target URL, which the push helper builds as the click URL plus
        // /done.
        assertEquals("https://example.com/tab/done", tab.getPageInfo().getTargetUrl());
        assertEquals(7, tab.getPageInfo().getPushId());

        PushNavigator.dispatchPush(app, push(4, "https://example.com/system", null), "_splash");
        Intent view = next(app);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/system", view.getDataString());
    }

    private static TelsaVioPushBean push(int type, String landingUrl, String packageName) {
        TelsaVioPushBean bean = new TelsaVioPushBean();
        bean.setPushId(7);
        bean.setAdId("pushed");
        bean.setPushType(type);
        bean.setClickUrl(landingUrl);
        bean.setPushLandingTargetUrl(landingUrl + "/done");
        bean.setPackageName(packageName);
        return bean;
    }

    private static Intent next(Application app) {
        return shadowOf(app).getNextStartedActivity();
    }

    private static PageState tabOf(Intent intent, Class<?> activity) {
        // Fails first if the started activity is not the expected one.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        // The intent carries only the tab's tag; the tab itself is held by WebTabManager's
        // singleton, so its URL is read there.
        return WebTabManager.getInstance(RuntimeEnvironment.getApplication())
                .getTab(intent.getStringExtra(BrowserActivity.EXTRA_BROWSER_TAB_TAG));
    }
}
