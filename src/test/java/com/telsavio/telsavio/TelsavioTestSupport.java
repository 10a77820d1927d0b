/*
 * Puts the ad layer back into the state of a newly started process before each test, and gives the
 * tests shared helpers. start first sets the runtime holders, then freshProcess clears the
 * singletons by reflection through setStatic and installs a new CloudInfoDataManager, and only
 * after that is the config loaded with useInfo. That order matters, because info set before the
 * reset would land in a manager that is then replaced. Tests drive asynchronous work with idle or
 * waitUntil on Robolectric's main looper, and read logged analytics events through events.
 */
package com.telsavio.telsavio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import cloud.zentetro.common.analytics.Analytics;
import cloud.zentetro.stubs.server.CloudInfoRoute;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsavio.telsavio.ads.AdmobNativeAd;
import com.telsavio.telsavio.cache.BannerAdCache;
import com.telsavio.telsavio.cache.FlowAdCache;
import com.telsavio.telsavio.cache.InterstitialAdCache;
import com.telsavio.telsavio.cache.NativeAdCache;
import com.telsavio.telsavio.cache.RewardedAdCache;
import com.telsavio.telsavio.cache.SplashAdCache;
import com.telsavio.telsavio.cloudinfo.CloudInfoDataManager;
import com.telsavio.telsavio.cloudinfo.bean.CloudInfoBean;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.mvvm.repository.StateHolder;
import com.telsavio.telsavio.platform.telsavio.PushNavigator;
import com.telsavio.telsavio.runtime.AppState;
import com.telsavio.telsavio.runtime.SdkInfo;
import com.telsavio.telsavio.ui.browser.WebTabManager;
import com.telsavio.telsavio.unit.mvvm.ActivitySessionManager;
import com.telsavio.telsavio.util.AdListCache;
import com.telsavio.telsavio.util.AdPushManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the ad layer's tests: a fresh process state, the cloud info, the main looper. */
public final class TelsavioTestSupport {

    private TelsavioTestSupport() {
    }

    /**
     * A fresh process for the ad layer, then the runtime holders set as the app does, with the ad
     * units and pushes of the config server's data file.
     */
    public static Context start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app context and the limit count are written on every start, because freshProcess
        // leaves these holders alone. NativeAdActivityTest can therefore raise the limit count
        // after start and still find it back at 0 in the next test.
        AppState.setAppContext(context);
        AppState.setLimitCount(0);
        // The second argument matches the route name that CloudInfoDataManagerTest adds to its
        // config server, and that test expects the request path to begin with it.
        SdkInfo.setInfo("", "cloudconfig");
        // Must run before useInfo, because freshProcess replaces the CloudInfoDataManager and info
        // set earlier would go with the old one.
        freshProcess();
        useInfo(CloudInfoRoute.datedJson());
        return context;
    }

    /**
     * The ad layer as a new process has it: the singletons an earlier test left behind dropped,
     * AdBootstrap not yet run, and a CloudInfoDataManager that reads the saved copy.
     */
    public static void freshProcess() throws Exception {
        // Nulls the static field named instance in each of these classes, so an object left by an
        // earlier test is no longer held there. If a class renames that field, getDeclaredField
        // throws NoSuchFieldException and every test fails in setUp.
        for (Class<?> type : new Class<?>[]{InterstitialAdCache.class, NativeAdCache.class, BannerAdCache.class,
                SplashAdCache.class, RewardedAdCache.class, FlowAdCache.class, AdPushManager.class,
                StateHolder.class, WebTabManager.class, ActivitySessionManager.class}) {
            setStatic(type, "instance", null);
        }
        // AdListCache keeps its three ad lists in static fields, cleared the same way;
        // CloudInfoDataManagerTest later reads the rebuilt lists through getAdsByType.
        for (String list : new String[]{"splashAds", "nativeAds", "connectAds"}) {
            setStatic(AdListCache.class, list, null);
        }
        setStatic(PushNavigator.class, "packageReceiver", null);
        // Dropping the analytics holders and FirebaseAnalytics' instance lets a test count its own
        // logged events from zero, which the exact counts in the receiver and native card tests
        // rely on.
        setStatic(Analytics.class, "ins", null);
        setStatic(FirebaseAnalytics.class, "instance", null);
        // false is boxed to Boolean because Field.set takes an Object; a primitive boolean field
        // accepts it by unboxing.
        setStatic(AdBootstrap.class, "initialized", false);
        // The native ad that AdmobNativeAd holds statically is cleared through its own method
        // rather than by reflection.
        AdmobNativeAd.clear();
        freshCloudInfo();
    }

    /** A new CloudInfoDataManager, as at a start of the app: it reads the saved copy. */
    public static CloudInfoDataManager freshCloudInfo() throws Exception {
        Constructor<CloudInfoDataManager> constructor = CloudInfoDataManager.class.getDeclaredConstructor();
        // The constructor is private, so setAccessible is needed before newInstance.
        constructor.setAccessible(true);
        CloudInfoDataManager manager = constructor.newInstance();
        // The nested InstanceHolder class cannot be named in source here, so it is loaded by its
        // binary name with the $ separator, and the new manager replaces the one in its instance
        // field.
        setStatic(Class.forName(CloudInfoDataManager.class.getName() + "$InstanceHolder"), "instance", manager);
        return manager;
    }

    /** The data file's cloud info with one of its entries replaced by the given JSON. */
    public static CloudInfoBean useInfoWith(String key, String json) throws IOException {
        // JsonObject.add overwrites a member that has the same key, so only that entry changes and
        // every other list of the data file stays. For example, useInfoWith("native_ad_cloud",
        // "[...]") swaps the native list and keeps the pushes.
        JsonObject info = new JsonParser().parse(CloudInfoRoute.datedJson()).getAsJsonObject();
        info.add(key, new JsonParser().parse(json));
        // Serialised back to a string so that it takes the same Gson path as any other useInfo
        // call.
        return useInfo(info.toString());
    }

    /**
     * Deserialises with a plain Gson and sets the bean on whatever manager getInstance returns at
     * that moment, so it only takes effect on the current manager and must follow freshProcess.
     * Keys missing from the JSON are left unset by Gson, which is why a test can pass only error
     * and one list.
     */
    public static CloudInfoBean useInfo(String json) {
        CloudInfoBean info = new Gson().fromJson(json, CloudInfoBean.class);
        CloudInfoDataManager.getInstance().setInfo(info);
        return info;
    }

    /**
     * Runs the main looper's tasks that are due now; it does not move the looper clock forward, so
     * delayed posts need idleFor, as InterstitialAdCacheTest uses.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before the first sleep, so one that already holds returns at
        // once. After that it polls every 20 ms of wall-clock time, for up to 10 000 ms, running
        // the looper between checks. When time runs out it returns without failing, so the
        // caller's own assertions must catch a condition that never held.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
    }

    /** The analytics events of the given name logged so far, oldest first. */
    public static List<Pair<String, Bundle>> events(String name) {
        List<Pair<String, Bundle>> found = new ArrayList<>();
        // Keeps the order in which getLoggedEvents returns the events; a null name throws
        // NullPointerException at name.equals.
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(null).getLoggedEvents()) {
            if (name.equals(event.first)) {
                found.add(event);
            }
        }
        return found;
    }

    /**
     * Sets a static field by name, whether private or not. A missing field throws
     * NoSuchFieldException and a static final one throws IllegalAccessException; both pass to the
     * caller.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Keeps the show callbacks it gets, in order. */
    public static class RecordingListener implements IAdShowListener {
        /**
         * Each callback appends one short string, so a test can compare the whole sequence at once
         * through toString, such as [shown cot_adb_i, closed cot_adb_i].
         */
        public final List<String> calls = new ArrayList<>();

        @Override
        public void onAdShown(String placement, String adId) {
            calls.add("shown " + placement);
        }

        @Override
        public void onAdClosed(String placement) {
            calls.add("closed " + placement);
        }

        @Override
        public void onAdClicked(String placement, String adId, int where) {
            // where is appended as a number; NativeAdCacheTest expects 2 for the action button and
            // 1 for the card itself.
            calls.add("clicked " + placement + " " + where);
        }
    }
}
