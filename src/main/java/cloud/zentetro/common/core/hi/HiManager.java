/*
 * Keeps the app's server catalogue up to date. fetchServers runs on a background task and asks the
 * configured server first, then a shuffled queue of backup hosts. It caches the raw reply text in
 * settings, posts an update event and reports to a StateListener. readCachedResponse decrypts and
 * parses that cached text, and loadFallbackResponse parses a bundled encrypted copy. getServerList
 * takes the backup host queue from one of these two. The singleton holds the application context,
 * the settings store and the time of the last fetch that returned server groups.
 */
package cloud.zentetro.common.core.hi;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.base.util.Logger;
import cloud.zentetro.base.util.TaskExecutor;
import cloud.zentetro.common.api.HttpClient;
import cloud.zentetro.common.api.ListenerDispatch;
import cloud.zentetro.common.api.ResultCallback;
import cloud.zentetro.common.api.StateListener;
import cloud.zentetro.common.api.UrlBuilder;
import cloud.zentetro.common.config.CloudConfigParams;
import cloud.zentetro.common.config.event.model.HiUpdatedEvent;
import cloud.zentetro.common.core.hi.response.HiResponse;
import cloud.zentetro.common.crypto.SecurityUtil;
import cloud.zentetro.common.init.ApiInitConstants;
import cloud.zentetro.common.storage.SettingsStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HiManager {

    private static final String TAG = "HiManager";

    private static HiManager instance = null;

    private Context context = null;

    private SettingsStore prefs = null;

    /**
     * Only a successful reply that carries server groups moves this forward. Its start value of
     * zero lets the first fetch through.
     */
    private long lastFetchTime = 0;

    private HiManager(Context context) {
        this.context = context;
        this.prefs = SettingsStore.getInstance(context);
    }

    @Nullable
    public static synchronized HiManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new HiManager(context.getApplicationContext());
        }
        return instance;
    }

    public void fetchServers(final StateListener listener) {
        // Within 20 seconds of the last fetch that returned groups, this reports success with no
        // network call. Example: a last fetch at 100000 ms and a call at 115000 ms gives 15000 <
        // 20000, so no request is sent.
        if (System.currentTimeMillis() - lastFetchTime < 20 * 1000) {
            ListenerDispatch.notifyState(listener, true);
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // getServerList runs here on the worker thread, so the decrypt and parse stay off
                // the caller's thread. The list it returns becomes the retry queue.
                fetchWithRetry(CloudConfigParams.serverInfo, getServerList(), listener);
            }
        });
    }

    @Nullable
    public HiResponse readCachedResponse() {
        // On a restricted device the cache is ignored and callers see null.
        if (DeviceInfo.isRestricted(context)) {
            return null;
        }
        String cachedStr = readCachedString();
        if (TextUtils.isEmpty(cachedStr)) {
            return null;
        }
        // A decrypt that yields empty text is treated the same as having no cache.
        String originStr = SecurityUtil.decrypt(context, cachedStr);
        if (TextUtils.isEmpty(originStr)) {
            return null;
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            // Parse errors are printed and swallowed, so callers only ever see null for bad data.
            return gson.fromJson(originStr, HiResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Built-in encrypted response used when no cached one is available
    @Nullable
    public HiResponse loadFallbackResponse() {
        if (DeviceInfo.isRestricted(context)) {
            return null;
        }
        // Decrypted with the same SecurityUtil call as the cache, so both feed the same parser.
        String originStr = SecurityUtil.decrypt(context, "ZYuA82gsKAZns0d98S6AjUAsdPD74IoW0h3vrxUEeWYV1x3QLjCOYzbKMwVSJ16g9ykKM9qdIawTlCQKz6Q1Bn/6f+joo9o99dncrt1aFiL1FiawjGlgvMfN82QLweLFk+gNfvyKapoKwqTU8iJ2Iib6hW7ydOh5lBEct3hAmCkxJC6a7pwpRW3S1XmkAmt0bGtjzyWnemTi6DhXbHwbsPqMCUriHkU6a2xQUVVE96GIHh2/wnnJEU1ePeW8LY3yXlbDW1MoowN9BVBoJlhUvVafnIepRd29WVrNs5uespbUj5+6SHNUPFgLNyJG39cUaEZIu5IIjSE+eYxInYqDNkPSTST7hJiqwB3cDZKdAz99pUNHZxn/y/8oXJG42WvQVpgxwdM6m5ROQGM2v42zRqJRaQlsBFCLrI3zccxs6UmHIopaQXXtl/5oLpniwjn+UFW9Z4vTtaADk7s4jHRiI+vcH7JUi3tyZIoOItjs48X4ihF6qpv17wthH76zXrYwukdQ/oGWsrYw73flPHPPoN9Va6yCbKLp29B/eDd1sJke4oFKU+ji+Pn5v1p4XVibbQd+vB3m0rTaPn35052f1NdzPTmRMdfv/s73G7U4DRcI+07m/tlrPnX7DEC0sX1L+oBb3VQGsnFa4/8hKhVQlBIXPyZXs2EOAMPMRqWjVgaGt4XsBg1c1D73Ewwe37Dp1v7w0u3UGDOOJV0xpS6X8ybyIkyt4CyNUrElbSy/Oh+Kzy2b8VsrNNEp+fswfBwsP4fytvk4Olh2h5qli9cMdEWPGGk7cFYfSa1AEe0r2BVHJDtjEXS/PjvIjrMGcbrqPsBCUFFyL9lnQdGyCOZLeFpxafYM5atSqODFUA8BQxPKkCk8o+axbswnp2/5agv0cfcAgFGyu5fsfPTfWpYKyLhLc1pLXWoMt6Jpz6H/tvJw3dGOKF3MvtfrxOPGt7OuhA418lMNzKkqtSRVmHTFJ3I2SI+IprvBAYNWWabP3xpTsdDQBgNai/f2TseA9T5apo+oRlySGf8aWoY8dR21F1R9YR1+8mucyYw6NutGfn4MGIRizDOz7utSliecmt5CDrVeqUI8hbq6lsPkbhOsZCHpP4Ej00Z7tIDgOJkSpXqmf1cnZPGxqgxqfKLe80ekOgzApO4BUB4pKeD0MZWv9J5WnXWhqjRtz278KDwDVBrIQB9Tp1f05Ht0wkH0cUQmoIEzZxw5yh1T/rQzlHyNQxMDk4R7xlns5yPF3gVWQP4NaS5By2QAmi0gSYTobh03hMyAMVfPXZ3rAwqGRvozsxtJkme5n7fiVUGizYQAArvpxqJW270AIAsBmXozgUYzqciDk93BKubW7n50Ww+3NX+xZshg4KkqiE7S0RuU/y6FSapqhLH3uYZFlnlIsZdTyfqFfR5Hk6P/fM+3vt11mOmb0ayeQ+lrFsCakdw9PAQ=");
        if (TextUtils.isEmpty(originStr)) {
            return null;
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            return gson.fromJson(originStr, HiResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Nullable
    public List<String> getServerList() {
        List<String> serverList = null;
        HiResponse response = readCachedResponse();
        // A response counts only if its error is 0 and it holds a non-empty servs list. Failing
        // that, the bundled copy is tried only under API V1. Under V2 with no usable cache, the
        // result is null and the fetch has no backup hosts.
        if (response != null && response.getError() == 0 && response.getConfig() != null && response.getConfig().getServers() != null && response.getConfig().getServers().size() > 0) {
            serverList = response.getConfig().getServers();
        } else if (ApiInitConstants.getApiVersion() == ApiInitConstants.ApiVersion.V1) {
            response = loadFallbackResponse();
            if (response != null && response.getError() == 0 && response.getConfig() != null && response.getConfig().getServers() != null && response.getConfig().getServers().size() > 0) {
                serverList = response.getConfig().getServers();
            }
        }
        if (serverList != null) {
            // Shuffles in place so retries visit the hosts in random order. Each call parses a
            // fresh response, so no shared list is reordered.
            Collections.shuffle(serverList);
        }
        return serverList;
    }

    private void fetchWithRetry(final Pair<String, Integer> currentServer,
                                final List<String> candidates, final StateListener listener) {
        // A missing or blank server is skipped. An error is reported and the next candidate is
        // tried; when none are left, failure is reported.
        if (currentServer == null || TextUtils.isEmpty(currentServer.first)) {
            if (candidates != null && candidates.size() > 0) {
                Logger.log(TAG, "fetch retry");
                ListenerDispatch.notifyError(listener);
                // remove(0) takes from the shared queue, so each host is tried at most once per
                // fetch.
                fetchWithRetry(toServerPair(candidates.remove(0)), candidates, listener);
                return;
            }
            Logger.log(TAG, "fetch fail");
            ListenerDispatch.notifyState(listener, false);
            return;
        }

        HttpClient client = HttpClient.getInstance(context);
        // Without an HTTP client no candidates are tried, and the fetch fails at once.
        if (client == null) {
            Logger.log(TAG, "fetch fail");
            ListenerDispatch.notifyState(listener, false);
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // The device language goes out as the lang query parameter.
        params.put("lang", Locale.getDefault().getLanguage());

        client.getWithParams(UrlBuilder.buildUrl(currentServer, getApiPath()), new ResultCallback<HiResponse>() {
            @Override
            public void onResult(boolean success, int rspStatus, HiResponse bizRsp, String originRsp) {
                // Success needs transport success, status 0 and a non-empty body. The body is
                // cached even when bizRsp has no server groups, but the throttle time moves only
                // when it does.
                if (success && rspStatus == 0 && !TextUtils.isEmpty(originRsp)) {
                    if (bizRsp != null && bizRsp.getServers() != null) {
                        lastFetchTime = System.currentTimeMillis();
                    }
                    writeCachedString(originRsp);

                    // Posted after the write, so subscribers that read the cache get the new
                    // reply.
                    EventBus.getDefault().post(new HiUpdatedEvent());

                    Logger.log(TAG, "fetch success");
                    ListenerDispatch.notifyState(listener, true);
                } else {
                    if (candidates != null && candidates.size() > 0) {
                        Logger.log(TAG, "fetch retry");
                        ListenerDispatch.notifyError(listener);
                        // Failed replies retry from the callback, taking the queue head as the
                        // next host. Each error is reported before the retry starts.
                        final String nextServer = candidates.get(0);
                        candidates.remove(0);
                        fetchWithRetry(toServerPair(nextServer), candidates, listener);
                    } else {
                        Logger.log(TAG, "fetch fail");
                        ListenerDispatch.notifyState(listener, false);
                    }
                }
            }
        }, HiResponse.class, params);
    }

    private Pair<String, Integer> toServerPair(String server) {
        // Backup hosts are bare addresses, so each is paired with UrlBuilder.defaultPort.
        return new Pair<String, Integer>(server, UrlBuilder.defaultPort);
    }

    @Nullable
    private String readCachedString() {
        if (prefs == null) {
            return null;
        }
        // The same key is used by writeCachedString. Null means nothing has been cached yet.
        return prefs.getString("key_core_hi_decoded_str", null);
    }

    private void writeCachedString(String string) {
        if (prefs == null) {
            return;
        }
        prefs.putString("key_core_hi_decoded_str", string);
    }

    private String getApiPath() {
        // V2 uses the reload path, and every other version uses the hi path.
        if (ApiInitConstants.getApiVersion() == ApiInitConstants.ApiVersion.V2) {
            return CloudConfigParams.RELOAD_PARAM;
        }

        return CloudConfigParams.HI_PARAM;
    }
}
