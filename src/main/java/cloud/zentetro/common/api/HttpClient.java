/*
 * Sends GET and JSON POST requests through one shared HttpRequester and reports typed results
 * asynchronously. Each public method builds the request on the calling thread, creates the Call,
 * queues its blocking execute on TaskExecutor and returns the Call at once. The worker hands the
 * response to ResponseHandler.parseResponse, which reports through the ResultCallback. GET carries
 * the common device and app fields as query parameters, while POST carries them, plus a timestamp
 * and the device id, in a JSON body followed by a hash.
 */
package cloud.zentetro.common.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cloud.zentetro.base.crypto.hash.HashUtils;
import cloud.zentetro.base.net.http.HttpRequester;
import cloud.zentetro.base.net.http.RequestConfig;
import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.base.util.TaskExecutor;
import cloud.zentetro.common.api.response.ApiResponse;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class HttpClient {

    private Context appContext;
    private HttpRequester client;

    private HttpClient(Context context) {
        appContext = context;
        initClient();
    }

    /**
     * The connect timeout is much shorter than the read and write timeouts, so an unreachable host
     * fails sooner than a slow transfer.
     */
    private void initClient() {
        RequestConfig config = new RequestConfig();
        config.connectTimeout = 8000L;
        config.readTimeout = 30000L;
        config.writeTimeout = 30000L;
        config.proxy = null;
        client = new HttpRequester(config);
    }

    /**
     * Returns null for a null context. The first call keeps the application context, so the
     * singleton does not hold an Activity, and later calls ignore their context argument.
     */
    @Nullable
    public synchronized static HttpClient getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new HttpClient(context.getApplicationContext());
        }
        return instance;
    }

    public <T extends ApiResponse> Call get(@NonNull final String url, final ResultCallback<T> callback, final Class<T> clazz) {
        return getWithParams(url, callback, clazz, new HashMap<String, String>());
    }

    /**
     * HttpUrl.get throws IllegalArgumentException for a malformed url on the caller's thread,
     * before any callback is scheduled.
     */
    public <T extends ApiResponse> Call getWithParams(@NonNull final String url, final ResultCallback<T> callback, final Class<T> clazz, Map<String, String> params) {
        // Build url with common params
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        builder.addQueryParameter("mcc", DeviceInfo.getMobileCountryCode(appContext));
        builder.addQueryParameter("mnc", DeviceInfo.getMobileNetworkCode(appContext));
        builder.addQueryParameter("cv", AppEnvironment.getInstance().getVersionName());
        builder.addQueryParameter("cnl", AppEnvironment.getInstance().getChannel());
        builder.addQueryParameter("pkg", AppEnvironment.getInstance().getPackageName());
        // Caller params are appended after the common ones, and addQueryParameter never replaces a
        // key, so passing pkg again makes it appear twice in the query.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        final Call call = client.request(builder.build().toString(), null);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    response = call.execute();
                    ResponseHandler.parseResponse(appContext, url, callback, response, clazz);
                } catch (IOException e) {
                    e.printStackTrace();
                    // -11 marks a failure of execute itself, such as a timeout; ResponseHandler
                    // uses -12 to -16 and HTTP codes for the later stages.
                    ResponseHandler.notifyResult(callback, false, -11, null, null);
                }
            }
        });

        return call;
    }

    public <T extends ApiResponse> Call postJson(@NonNull final String url, final ResultCallback<T> callback, final Class<T> clazz) {
        return postJsonWithParams(url, callback, clazz, new HashMap<String, String>());
    }

    public <T extends ApiResponse> Call postJsonWithParams(@NonNull final String url, final ResultCallback<T> callback, final Class<T> clazz, Map<String, String> params) {
        // Nothing is added to this builder, so the URL is only reparsed and validated; all fields
        // travel in the body.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();

        JsonObject object = new JsonObject();
        object.addProperty("mcc", DeviceInfo.getMobileCountryCode(appContext));
        object.addProperty("mnc", DeviceInfo.getMobileNetworkCode(appContext));
        object.addProperty("cv", AppEnvironment.getInstance().getVersionName());
        object.addProperty("cnl", AppEnvironment.getInstance().getChannel());
        object.addProperty("pkg", AppEnvironment.getInstance().getPackageName());
        object.addProperty("ts", String.valueOf(System.currentTimeMillis()));
        object.addProperty("did", DeviceInfo.getDeviceId(appContext));

        // addProperty replaces an existing key, so a caller param named ts or did overrides the
        // common value instead of duplicating it.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            object.addProperty(entry.getKey(), entry.getValue());
        }
        String postData = object.toString();
        // Signature appended to the body: hash of the data wrapped in a prefix and suffix
        String hash = HashUtils.hash("SIGN_PREFIX_PLACEHOLDER" + postData + "SIGN_SUFFIX_PLACEHOLDER");
        // The hash follows the JSON text directly with no separator, and any change to the body's
        // content or field order changes it.
        final Call call = client.request(builder.build().toString(), null, postData + hash);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    response = call.execute();
                    ResponseHandler.parseResponse(appContext, url, callback, response, clazz);
                } catch (IOException e) {
                    e.printStackTrace();
                    ResponseHandler.notifyResult(callback, false, -11, null, null);
                }
            }
        });
        return call;
    }

    private static HttpClient instance = null;
}
