/*
 * Keeps one in-memory copy of the cloud configuration bean in LiveData, loaded at construction
 * from an encrypted string in preferences or, failing that, from a bundled encrypted string that
 * is then written back to preferences. fetchInfo asks the server again only once two hours have
 * passed since the last successful fetch. A successful response is stored raw, and it reaches
 * observers only when its MD5, with newlines stripped, differs from the stored copy. Typed getters
 * read the current bean and fall back to defaults when none is loaded.
 */
package com.telsavio.telsavio.cloudinfo;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.base.crypto.hash.HashUtils;
import cloud.zentetro.common.api.HttpClient;
import cloud.zentetro.common.api.ListenerDispatch;
import cloud.zentetro.common.api.ResultCallback;
import cloud.zentetro.common.api.StateListener;
import cloud.zentetro.common.api.UrlBuilder;
import cloud.zentetro.common.config.CloudConfigParams;
import cloud.zentetro.common.crypto.SecurityUtil;
import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.common.localappinfo.AppInfoLoader;
import cloud.zentetro.common.prefs.Preferences;
import cloud.zentetro.common.util.ContextInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telsavio.telsavio.cloudinfo.bean.CloudInfoBean;
import com.telsavio.telsavio.runtime.AppState;
import com.telsavio.telsavio.runtime.SdkInfo;
import com.telsavio.telsavio.runtime.StringStore;
import com.telsavio.telsavio.util.DebugLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudInfoDataManager {

    private final String LOG_TAG = "CloudInfoDataManager";

    //更新时间记录
    private final String UPDATE_TIME_KEY = "key_for_info_response_update_time";

    // 下载的数据在此之前，不会再次下载了 2h
    private final double CACHE_DURATION_MS = 2 * 60 * 60 * 1000;

    private MutableLiveData<CloudInfoBean> infoLiveData = null;

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance, and so the cache read in its constructor, is created on the
         * first getInstance call, and JVM class initialisation makes that happen once.
         */
        private static CloudInfoDataManager instance = new CloudInfoDataManager();
    }

    private CloudInfoDataManager() {
        infoLiveData = new MutableLiveData<>();
        // Fills the LiveData before any caller can observe it; if both sources fail, the value
        // stays null.
        loadCachedInfo();
    }

    public static synchronized CloudInfoDataManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 读取缓存数据
     * 如果sp中保存的数据不可用，那么读取内置的
     */
    private void loadCachedInfo() {
        CloudInfoBean infoBean = readLocalInfo(AppState.getAppContext());
        if (infoBean == null) {
            infoBean = readFallbackInfo(AppState.getAppContext());
        }
        if (infoBean == null) {
            return;
        }
        setInfo(infoBean);
    }

    public CloudInfoBean getInfo() {
        // infoLiveData is assigned in the constructor, so this branch rebuilds it and reloads the
        // cache only if the field has been nulled.
        if (null == infoLiveData) {
            infoLiveData = new MutableLiveData<>();
            loadCachedInfo();
        }
        return infoLiveData.getValue();
    }

    public MutableLiveData<CloudInfoBean> getInfoLiveData() {
        return infoLiveData;
    }

    public void setInfo(CloudInfoBean info) {
        // LiveData.setValue must be called on the main thread and notifies active observers
        // synchronously.
        infoLiveData.setValue(info);
    }

    public void fetchInfo(Context context, StateListener listener) {
        // Inside the two-hour window no request is made and the listener receives no callback.
        if (!isCacheExpired()) {
            return;
        }
        requestInfo(context, CloudConfigParams.serverInfo, listener);
    }

    @Nullable
    private CloudInfoBean readLocalInfo(Context context) {
        if (null == context) {
            return null;
        }
        String str = getSavedInfoString();
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The saved text is encrypted, and decryption yields the JSON.
        String decryptedStr = SecurityUtil.decrypt(context, str);
        if (TextUtils.isEmpty(decryptedStr)) {
            return null;
        }
        // serializeNulls only affects writing JSON, so parsing behaves the same as with a default
        // Gson.
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            CloudInfoBean localInfo = gson.fromJson(decryptedStr, CloudInfoBean.class);
            // A bean whose inherited error value is nonzero is rejected just like a parse failure,
            // which sends the caller on to the bundled text.
            if (localInfo != null && localInfo.getError() == 0) {
                return localInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    private CloudInfoBean readFallbackInfo(Context context) {
        if (null == context) {
            return null;
        }
        // The bundled text is decrypted here only to confirm it is usable; the encrypted form is
        // what gets stored.
        String decryptedStr = SecurityUtil.decrypt(context, StringStore.getText());
        if (TextUtils.isEmpty(decryptedStr)) {
            return null;
        }
        // Stored still encrypted and before parsing, so the next readLocalInfo finds it; this
        // happens even when the JSON below fails to parse.
        saveInfoString(StringStore.getText());
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            CloudInfoBean localInfo = gson.fromJson(decryptedStr, CloudInfoBean.class);
            if (localInfo != null && localInfo.getError() == 0) {
                return localInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void requestInfo(Context context, Pair<String, Integer> serverInfo, final StateListener listener) {
        // A missing context, server pair or host string reports failure to the listener at once.
        if (null == context || null == serverInfo || TextUtils.isEmpty(serverInfo.first)) {
            Logger.error(LOG_TAG, "fetch fail");
            ListenerDispatch.notifyState(listener, false);
            return;
        }
        final HttpClient httpClient = HttpClient.getInstance(context.getApplicationContext());
        if (null == httpClient) {
            ListenerDispatch.notifyState(listener, false);
            return;
        }
        DebugLog.logVerbose(LOG_TAG, "fetch");
        //参数
        final HashMap<String, String> params = new HashMap<>();
        httpClient.getWithParams(UrlBuilder.buildUrl(serverInfo, SdkInfo.getSdkToken()),
                new ResultCallback<CloudInfoBean>() {
                @Override
                public void onResult(boolean success, int code, CloudInfoBean response, final String originalResponseData) {
                    // Success needs transport success, code 0 and a nonempty raw body.
                    if (success && 0 == code && !TextUtils.isEmpty(originalResponseData)) {
                        DebugLog.logVerbose(LOG_TAG, "fetch success");
                        //fetch成功，更新缓存数据
                        Preferences.putLong(UPDATE_TIME_KEY, System.currentTimeMillis());

                        // Must run before saveInfoString below, otherwise the response would be
                        // compared with itself and never published.
                        if (!isSameInfo(originalResponseData)) {
                            // 更新内存中的数据并触发通知
                            setInfo(response);
                        }
                        // response 视为有效，那么将原始数据保存至缓存
                        saveInfoString(originalResponseData);
                        ListenerDispatch.notifyState(listener, true);
                    } else {
                        Logger.warn(LOG_TAG, "fetch fail");
                        ListenerDispatch.notifyState(listener, false);
                    }
                }
            }, CloudInfoBean.class, params);
    }

    /**
     * True only when both the response and the stored string are nonempty and their MD5 digests
     * match after '\n' is removed; for example "ab\ncd" and "abcd" count as the same.
     */
    private boolean isSameInfo(String responseData) {
        if (TextUtils.isEmpty(responseData)) {
            return false;
        }

        // Both texts have the '\n' of their Base64 lines removed before hashing.
        responseData = responseData.replaceAll("\n", "");
        String savedData = getSavedInfoString();
        if (!TextUtils.isEmpty(savedData) && !TextUtils.isEmpty(responseData)) {
            String responseDigest = md5(responseData);
            String localDigest = md5(savedData.replaceAll("\n", ""));
            if (!responseDigest.equals(localDigest)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds lowercase hex two characters per byte, for 32 characters in all: byte 0x0A gives "a",
     * which is padded to "0a", and byte -1 masked with 0xFF gives "ff". Either exception returns
     * "".
     */
    private String md5(String text) {
        String digest = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(text.getBytes("UTF-8"));
            byte digestBytes[] = digester.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digestBytes.length; i++) {
                if (Integer.toHexString(0xFF & digestBytes[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & digestBytes[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & digestBytes[i]));
                }
            }
            digest = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return digest;
        } catch (UnsupportedEncodingException e) {
            return digest;
        }
        return digest;
    }

    /**
     * Holds the raw encrypted text, whether a server response or the bundled string, under the
     * same key that saveInfoString writes.
     */
    private String getSavedInfoString() {
        return Preferences.getString("key_info_decoded_str");
    }

    private void saveInfoString(String str) {
        Preferences.putString("key_info_decoded_str", str);
    }

    private boolean isCacheExpired() {
        // Expired once more than 7,200,000 ms have passed; a clock set back before the saved time
        // gives a negative gap, which counts as not expired.
        long lastUpdateTime = Preferences.getLong(UPDATE_TIME_KEY);
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastUpdateTime) > CACHE_DURATION_MS;
    }

    private String buildAppIdentifiers(Context context) {
        double t1 = System.currentTimeMillis();

        List<AppInfo> apps = AppInfoLoader.loadInstalledApps(context);
        List<String> digests = new ArrayList<>();
        for (AppInfo app : apps) {
            String digest = HashUtils.hash(app.packageName);
            if (!TextUtils.isEmpty(digest) && digest.length() >= 16) {
                try {
                    String cropped = digest.substring(0, 16);
                    digests.add(cropped);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String item: digests) {
            stringBuilder.append(item).append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        String ret = SecurityUtil.decrypt(context, StringStore.getText());

        double t2 = System.currentTimeMillis();
        Log.d("hehe", "time interval " + (t2 - t1) + " " + ContextInfo.describe(context));
        return ret;
    }

    public int getShowAdDelay(){
        // show_ad_delay absent from the JSON parses as 0, so a value of 0 or -5 yields 2000 ms.
        if (null == getInfo() || getInfo().getShowAdDelay() <= 0) {
            return 2000;
        }
        return getInfo().getShowAdDelay();
    }

    public int getUpdateVerSuggest(){
        // Returns 0 when no bean is loaded; otherwise the parsed value, which is itself 0 when the
        // key was absent.
        if (null == getInfo()) {
            return 0;
        }
       return getInfo().getUpdateVerSuggest();
    }

    public int getUpdateVerForce(){
        if (null == getInfo()) {
            return 0;
        }
        return getInfo().getUpdateVerForce();
    }
}
