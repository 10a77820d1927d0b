package com.telsavio.telsavio.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cloud.zentetro.common.prefs.Preferences;

import com.telsavio.telsavio.analytics.AdTelsavioEvents;
import com.telsavio.telsavio.platform.telsavio.PushNavigator;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ui.browser.state.PageInfo;
import com.telsavio.telsavio.util.DebugLog;

/**
 * Records installs that came from pushed ads; it only acts on PACKAGE_ADDED broadcasts whose
 * package has a non-empty saved push.
 */
public class TelsaVioPackageReceiver extends BroadcastReceiver {

    public static final String TAG = "TelsaVioPackageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Install received
        if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
            // Strip the "package:" prefix
            String packageName = intent.getDataString().substring(8);

            DebugLog.logDebug(TAG, "added package name is " + packageName);
            String pushJson = getSavedPushJson(packageName);

            // A null or empty value skips all handling; nothing is opened or reported.
            if(!TextUtils.isEmpty(pushJson)){
               handlePackageAdded(context, pushJson);
                // This key is only logged here and is not stored.
                String reportKey = PushNavigator.buildObserveKey(packageName);
                DebugLog.logDebug(TAG, "report success key = " + reportKey);
            }
        }
    }

    private void handlePackageAdded(Context context, String pushJson){
        TelsaVioPushBean bean = PushNavigator.fromJson(pushJson);
        // With no bean there is nothing to open or report.
        if(bean == null){
            return;
        }

        // A push id of 0 skips the browser page, but the install is still reported below.
        if(bean.getPushId() != 0){
            PageInfo info = new PageInfo();
            // PageInfo carries the push data: landing target, push id, platform type and ad id.
            info.setUrl(bean.getPushLandingTargetUrl());
            info.setPushId(bean.getPushId());
            info.setPlatformType(bean.getPlatformType());
            info.setAdId(bean.getAdId());
            PushNavigator.handleBrowserEvent(context, info);
        }

        reportInstall(bean);
    }

    private String getSavedPushJson(String packageName) {
        String launchingMapKey = PushNavigator.buildObserveKey(packageName);
        return Preferences.getString(launchingMapKey);
    }

    private void reportInstall(TelsaVioPushBean pushBean) {
        if(pushBean == null){
            return;
        }
        AdTelsavioEvents.logTelsavioClosed(pushBean.getPlatformType(), pushBean.getAdId(), pushBean.getAdId());
    }

}
