/*
 * Checks the chain from config to splash ad. After start has set the data file's config, the first
 * AdPushManager.getInstance leaves the state holder ready and the splash cache done loading, with
 * no looper run in between. The cached splash is then shown by starting TelsaVioAdActivity, whose
 * intent carries the push bean of the config's encourage entry.
 */
package com.telsavio.telsavio.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cloud.zentetro.common.app.CommonApplication;

import com.telsavio.telsavio.TelsavioTestSupport;
import com.telsavio.telsavio.TelsavioTestSupport.RecordingListener;
import com.telsavio.telsavio.mvvm.repository.StateHolder;
import com.telsavio.telsavio.platform.telsavio.TelsaVioConstants;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.util.AdPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The encourage list of the config feeds the splash cache once the push manager sees the config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class SplashAdCacheTest {

    @Test
    public void configLoadsTheSplashCacheWhichShowsItsPushFullScreen() throws Exception {
        // There is no separate setUp, because start must come first so that the push manager
        // created below sees the fresh config.
        Application app = (Application) TelsavioTestSupport.start();

        // Only the call matters and its result is unused; the assertions that follow show it has
        // already driven the splash load.
        AdPushManager.getInstance();

        assertTrue(StateHolder.getInstance().getReady().getValue());
        // isLoading is already false without any idle, so the load finished inside getInstance.
        assertFalse(SplashAdCache.getInstance().isLoading());
        SplashAdCache.getInstance().showCachedAd(new RecordingListener());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TelsaVioAdActivity.class.getName(), started.getComponent().getClassName());
        TelsaVioSplashPushBean bean = (TelsaVioSplashPushBean) started.getSerializableExtra(TelsaVioConstants.EXTRA_PUSH_BEAN);
        // Type and id come from the config's encourage entry, whose priority
        // CloudInfoDataManagerTest also reads as 600001.
        assertEquals("encourage_yodx_i", bean.getPlatformType());
        assertEquals(600001, bean.getPlatformId());
    }
}
