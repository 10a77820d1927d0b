/*
 * Acts on a tapped push according to its push type. For type 1 it also records the push so a later
 * package install can be matched to it. dispatchPush picks the route: type 1 goes through
 * openPushUrl, types 2 and 3 open the click URL in in-app web tabs, type 4 hands it to the system
 * browser, and other types do nothing. openPushUrl saves the push as JSON under a key derived from
 * its package name, and on API 26 and up it registers a package-install receiver once per process.
 * fromJson and buildObserveKey are public so that record can be read back.
 */
package com.telsavio.telsavio.platform.telsavio;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cloud.zentetro.base.security.digest.DigestUtil;
import cloud.zentetro.base.util.MarketUtil;
import cloud.zentetro.common.prefs.Preferences;

import com.google.gson.Gson;
import com.telsavio.telsavio.install.TelsaVioPackageReceiver;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ui.browser.JumpGPBrowserActivity;
import com.telsavio.telsavio.ui.browser.WebTabManager;
import com.telsavio.telsavio.ui.browser.state.PageInfo;

public class PushNavigator {

    public static final String MARKET_SCHEME = "market";
    public static final String PLAY_STORE_HOST = "play.google.com";

    /**
     * Set once by watchInstalls and never cleared. Non-null means the runtime receiver is already
     * registered.
     */
    private static TelsaVioPackageReceiver packageReceiver;

    /**
     * bean must be non-null, because getPushType is called on it before any check. referrer is
     * used only for type 1.
     */
    public static void dispatchPush(Context context, TelsaVioPushBean bean, String referrer) {

        int pushType = bean.getPushType();
        switch (pushType) {
            // open gp.
            case 1:
                openPushUrl(context, bean, referrer);
                break;

            case 2:
                // Opens the click URL with no PageInfo, so no push id or ad id travels with the
                // page.
                WebTabManager.getInstance(context).openUrl(bean.getClickUrl());
                break;

            // PageInfo carries the push's landing target, push id, platform type and ad id.
            case 3:
                PageInfo pi = new PageInfo();
                pi.setUrl(bean.getPushLandingTargetUrl());
                pi.setPushId(bean.getPushId());
                pi.setPlatformType(bean.getPlatformType());
                pi.setAdId(bean.getAdId());

                // The screen class is null here, while openInBrowser passes JumpGPBrowserActivity
                // for the same kind of PageInfo.
                WebTabManager.getInstance(context).openTab(bean.getClickUrl(), pi, null);
                break;

            // open in system browser.
            case 4:
                Intent intent = new Intent();
                // NEW_TASK lets this start from a non-activity Context such as the application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(bean.getClickUrl()));
                context.startActivity(intent);
                break;

            default:

                break;
        }
    }

    /**
     * Opens a push tapped in the full-screen ad, the same way as any other push.
     */
    public static void openAd(Context context, TelsaVioPushBean bean, String referrer) {
        dispatchPush(context, bean, referrer);
    }

    private static void openPushUrl(Context context, TelsaVioPushBean bean, String referrer) {
        // A null bean or empty click URL returns before anything is saved or registered.
        if (bean == null || TextUtils.isEmpty(bean.getClickUrl())) {
            return;
        }

        Uri uri = Uri.parse(bean.getClickUrl());
        // A market scheme or a host beginning with the Play Store host goes to the store app. Any
        // other URL opens in the in-app browser.
        if (MARKET_SCHEME.equals(uri.getScheme()) || (uri.getHost() != null && uri.getHost().startsWith(PLAY_STORE_HOST))) {
            // The referrer is appended with no separator, so it must already carry its own query
            // syntax.
            MarketUtil.openMarket(context, bean.getClickUrl() + referrer);
        } else {
            openInBrowser(context, bean);
        }
        // Saved after the push is opened, keyed by the package name. A second push for the same
        // package overwrites the first record.
        Preferences.putString(buildObserveKey(bean.getPackageName()), toJson(bean));
        watchInstalls(context);
    }

    /**
     * From API 26 on, PACKAGE_ADDED no longer reaches the manifest's receiver, so the first opened
     * push registers it at runtime to hear of the pushed package's install.
     */
    private static synchronized void watchInstalls(Context context) {
        // synchronized together with the null check means only one receiver is registered, even if
        // two pushes open at once.
        if (packageReceiver != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        packageReceiver = new TelsaVioPackageReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED intents carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        // Registered on the application context so the receiver does not depend on the caller's
        // activity.
        context.getApplicationContext().registerReceiver(packageReceiver, filter);
    }

    private static void openInBrowser(Context context, TelsaVioPushBean bean) {
        PageInfo pi = new PageInfo();
        pi.setUrl(bean.getPushLandingTargetUrl());
        pi.setPushId(bean.getPushId());
        pi.setPlatformType(bean.getPlatformType());
        pi.setAdId(bean.getAdId());

        WebTabManager.getInstance(context).openTab(bean.getClickUrl(), pi, JumpGPBrowserActivity.class);
    }

    /**
     * Null or empty input gives null. Otherwise Gson maps the JSON fields onto a new
     * TelsaVioPushBean.
     */
    public static TelsaVioPushBean fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, TelsaVioPushBean.class);
    }

    /**
     * Null becomes "", which fromJson turns back into null.
     */
    private static String toJson(TelsaVioPushBean bean) {
        return bean == null ? "" : new Gson().toJson(bean);
    }

    /**
     * Appends a fixed suffix to the package name and hashes it with MD5, so the same package
     * always gives the same preference key. A null package name becomes the text null before
     * hashing.
     */
    public static String buildObserveKey(String packageName) {
        String key = packageName + "key_observe_package_install_subfix";
        return DigestUtil.md5(key);
    }

    public static void handleBrowserEvent(Context context, PageInfo pi) {
        if (pi == null) {
            return;
        }
    }
}
