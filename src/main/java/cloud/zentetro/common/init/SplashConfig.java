/*
 * Static slot for one SplashInjector; setting it replaces the previous one, and it reads null
 * until set, so readers must handle null.
 */
package cloud.zentetro.common.init;

import cloud.zentetro.common.activity.BaseActivity;

/**
 * Holds the hot splash injector the app sets; BaseActivity reports foreground show/hide to it.
 */
public class SplashConfig {

    private static BaseActivity.SplashInjector splashInjector;

    public static void setSplashInjector(BaseActivity.SplashInjector injector) {
        splashInjector = injector;
    }

    public static BaseActivity.SplashInjector getHotSplashInjector() {
        return splashInjector;
    }
}
