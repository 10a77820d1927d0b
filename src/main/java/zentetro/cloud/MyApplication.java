/*
 * Application subclass whose onCreate, after the parent's setup, pushes fixed configuration into
 * shared libraries. This covers version and ID, theme and menu colors, report-screen ad hooks,
 * splash hooks, resource IDs, endpoints and ad layout resources. Each call runs synchronously in
 * Application.onCreate, before any activity is created, so screens built later find these values
 * already set. The hooks registered here load and show interstitial and native ads and drive the
 * hot splash.
 */
package zentetro.cloud;

import android.view.ViewGroup;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.common.activity.BaseActivity;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.init.ApiInitConstants;
import cloud.zentetro.common.init.BaseUrlConfig;
import cloud.zentetro.common.init.DialogConfig;
import cloud.zentetro.common.init.IconConfig;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.common.init.SplashConfig;
import cloud.zentetro.common.init.StyleColors;
import cloud.zentetro.compat.moremenu.SlideMenuType;
import cloud.zentetro.compat.vpn.VpnConnectionReportActivity;
import cloud.zentetro.core.status.ServiceStatus;

import co.vpnmelon.free.unblock.bottle.vpn.R;

import com.telsavio.telsavio.cache.InterstitialAdCache;
import com.telsavio.telsavio.runtime.AppState;
import com.telsavio.telsavio.runtime.SdkInfo;
import com.telsavio.telsavio.runtime.StringStore;
import com.telsavio.telsavio.runtime.ThemeResources;
import com.telsavio.telsavio.runtime.UiResources;
import com.telsavio.telsavio.runtime.ViewResources;
import com.telsavio.telsavio.unit.HotSplashHelper;

import zentetro.cloud.ad.AdShowRegistrar;
import zentetro.cloud.ad.NativeAdDisplay;

/**
 * 主要初始化各部件
 */
public class MyApplication extends CommonApplication {

    @Override
    public void onCreate() {
        // super.onCreate runs before initSdks, so the parent's setup is finished when the settings
        // below are applied.
        super.onCreate();
        initSdks();
    }

    private void initSdks() {
        // Passes the version code, name and application ID from BuildConstants; the fourth
        // argument is an empty string.
        AppEnvironment.configure(BuildConstants.VERSION_CODE, BuildConstants.VERSION_NAME, BuildConstants.APPLICATION_ID, "");

        cloud.zentetro.compat.theme.AccentStyle.setColors(
                R.color.colorAccent,
                R.color.colorAccent
        );

        cloud.zentetro.compat.theme.DrawerStyle.setStyle(
                R.color.colorPrimary, R.color.colorPrimary,
                R.color.textColorPrimary, R.color.colorAccent
        );
        cloud.zentetro.compat.theme.MenuStyle.setStyle(
                R.color.colorAccent, R.color.textColorPrimary,
                R.color.colorPrimary, R.color.transparent_white, R.color.white,
                SlideMenuType.TYPE0
        );

        cloud.zentetro.compat.theme.ReportStyle.setColors(
                R.color.textColorPrimary,
                R.color.textColorSecondary,
                R.color.materialBlue, R.color.materialGreen, true,
                new VpnConnectionReportActivity.ReportListener() {
                    // The interstitial load starts in onReportCreated and the show is requested in
                    // onReportFinished, so the ad is requested before the call that shows it.
                    @Override
                    public void onReportCreated() {
                        InterstitialAdCache.getInstance().load();
                    }

                    @Override
                    public void attachAdView(ViewGroup container) {
                        // The native ad goes into the container the report screen supplies; the
                        // second argument is null.
                        NativeAdDisplay.showNativeAd(container, null);
                    }


                    @Override
                    public void onReportFinished() {
                        AdShowRegistrar.showInterstitialAd();
                    }
                }
        );

        cloud.zentetro.common.init.ThemeColors.setColors(
                R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.textColorPrimary, R.color.textColorSecondary,
                R.color.materialGrey
        );

        cloud.zentetro.common.init.ColorConfig.configure(
                R.color.colorPrimary, R.color.colorPrimary, R.color.textColorPrimary
        );

        // The hot splash is shown with the application itself as context, and hiding the splash
        // records the leave timestamp.
        SplashConfig.setSplashInjector(new BaseActivity.SplashInjector() {
            @Override
            public void onSplashShow() {
                HotSplashHelper.showHotSplash(MyApplication.this);
            }

            @Override
            public void onSplashHide() {
                HotSplashHelper.recordLeaveTimestamp();
            }
        });
        StyleColors.setColors(R.color.textColorSecondary, R.color.colorAccent);

        IconConfig.configure(R.mipmap.gp_link_qr_code, "http://link.example/app");

        // Launcher icon, app name and notification icon resources, a green color, then -1 and two
        // empty strings.
        ResourceConfig.configure(
                R.mipmap.ic_launcher, R.string.common_app_name, R.mipmap.ic_notify,
                R.color.materialGreen,
                -1, BuildConstants.EMPTY_VALUE_2, BuildConstants.EMPTY_VALUE_2);

        BaseUrlConfig.setBaseUrl("https://config.example/raw/app-config");

        // The endpoint is an empty string, paired with the V2 API version.
        ApiInitConstants.setEndpoint(BuildConstants.EMPTY_VALUE_2, ApiInitConstants.ApiVersion.V2);

        // Integer.valueOf parses EMPTY_VALUE_1 here; a non-numeric value would throw and stop
        // onCreate.
        ServiceStatus.update(80, 2719, Integer.valueOf(BuildConstants.EMPTY_VALUE_1));

        DialogConfig.configure(
                BuildConstants.EMPTY_VALUE_2, R.string.common_app_name,
                R.drawable.frame_bg, R.drawable.bg_white, R.drawable.ad_btn_bg
        );

        AppState.setAppContext(getApplicationContext());
        StringStore.setText(BuildConstants.EMPTY_VALUE_2);
        SdkInfo.setInfo(BuildConstants.EMPTY_VALUE_1, "cloudconfig");
        // UiResources is filled in two steps: the full-screen native ad backgrounds and colors
        // here, and the push button background separately below.
        UiResources.setResources(
                R.drawable.full_screen_native_ads_bg, R.drawable.ad_btn_bg,
                R.color.white, R.color.materialGreen,
                R.color.white, R.color.white,
                R.color.white, R.color.white,
                R.drawable.full_screen_native_ads_content_bg
        );
        // Splash screen resources: image, app name, two colors, the countdown background and its
        // text color.
        ViewResources.setResources(
                R.mipmap.ic_splash, R.string.common_app_name,
                R.color.textColorPrimary, R.color.colorPrimary,
                R.drawable.splash_ads_count_down_bg,
                R.color.textColorPrimary
        );
        UiResources.setPushButtonBackground(R.drawable.ad_btn_bg);
        // Same argument pattern as the first UiResources call, but with the plain native ad
        // background and no content background.
        ThemeResources.setResources(
                R.drawable.native_ads_bg, R.drawable.ad_btn_bg,
                R.color.white, R.color.materialGreen,
                R.color.white, R.color.white,
                R.color.white, R.color.white
        );
    }
}
