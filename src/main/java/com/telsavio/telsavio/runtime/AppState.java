/*
 * Holds process-wide state in static fields: the application context and current Activity, a ready
 * flag with three ad-unit lists, debug, channel and region info, and a limit count. Callers set
 * each group through its setter and read it back later. Until then, object fields are null, flags
 * are false and the count is 0. Only the context and Activity accessors are synchronized on the
 * class.
 */
package com.telsavio.telsavio.runtime;

import android.app.Activity;
import android.content.Context;

import cloud.zentetro.base.util.AppContext;

import com.telsavio.telsavio.cloudinfo.config.AdUnit;

import java.util.ArrayList;

public class AppState {
    private static Context appContext;
    private static Activity currentActivity;

    private static boolean ready;
    private static boolean debug;

    private static String channel;
    private static String region;

    private static ArrayList<AdUnit> splashAdList;
    private static ArrayList<AdUnit> nativeAdList;
    private static ArrayList<AdUnit> connectAdList;

    private static int limitCount;

    /**
     * This also hands the context to AppContext.init, so that utility is called every time a
     * context is stored here, including on later calls.
     */
    public synchronized static void setAppContext(Context appContext) {
        AppState.appContext = appContext;
        AppContext.init(appContext);
    }

    public synchronized static void setCurrentActivity(Activity currentActivity) {
        AppState.currentActivity = currentActivity;
    }

    public synchronized static Context getAppContext() {
        return appContext;
    }

    public synchronized static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Stores the caller's list references, not copies, so later changes to those lists show
     * through the getters. The ready flag is set in the same call.
     */
    public static void setAdLists(boolean ready,
                                  ArrayList<AdUnit> splashAdList,
                                  ArrayList<AdUnit> nativeAdList,
                                  ArrayList<AdUnit> connectAdList) {

        AppState.ready = ready;
        AppState.splashAdList = splashAdList;
        AppState.nativeAdList = nativeAdList;
        AppState.connectAdList = connectAdList;
    }

    public static ArrayList<AdUnit> getSplashAdList() {
        return splashAdList;
    }

    public static ArrayList<AdUnit> getNativeAdList() {
        return nativeAdList;
    }

    public static ArrayList<AdUnit> getConnectAdList() {
        return connectAdList;
    }

    public static void setRuntimeInfo(boolean debug, String channel, String region) {
        AppState.debug = debug;
        AppState.channel = channel;
        AppState.region = region;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getRegion() {
        return region;
    }

    public static void setLimitCount(int limitCount) {
        AppState.limitCount = limitCount;
    }

    public static int getLimitCount() {
        return limitCount;
    }
}
