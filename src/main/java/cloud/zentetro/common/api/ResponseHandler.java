/*
 * Turns an OkHttp response into one ResultCallback call. It checks the inputs, reads the body,
 * decrypts it with SecurityUtil, parses the JSON into the requested ApiResponse type with Gson and
 * posts the outcome through ThreadUtils.runOnUiThread. Each failing stage reports its own negative
 * status with a null response, so a caller can tell where a request stopped.
 */
package cloud.zentetro.common.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cloud.zentetro.base.util.ThreadUtils;
import cloud.zentetro.common.api.response.ApiResponse;
import cloud.zentetro.common.crypto.SecurityUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Response;

public class ResponseHandler {

    public static <T extends ApiResponse> void parseResponse(Context context, String url, ResultCallback<T> callback, Response response, Class<T> clazz) {
        // Check context
        if (context == null) {
            notifyResult(callback, false, -12, null, null);
            return;
        }
        // Check response
        if (response == null) {
            notifyResult(callback, false, -13, null, null);
            return;
        }
        // Check http code
        if (response.isSuccessful()) {
            try {
                // The body bytes are Base64-encoded because SecurityUtil.decrypt takes a string;
                // that encoded string is also what reaches the callback as rawData.
                String encoded = Base64.encodeToString(response.body().bytes(), Base64.DEFAULT);
                String decrypted = SecurityUtil.decrypt(context, encoded);
                if (TextUtils.isEmpty(decrypted)) {
                    notifyResult(callback, false, -14, null, null);
                    return;
                }
                Gson gson = new GsonBuilder().serializeNulls().create();
                T t = gson.fromJson(decrypted, clazz);
                if (t == null) {
                    notifyResult(callback, false, -15, null, null);
                    return;
                }
                // Here statusCode is the parsed object's getError value, not the HTTP code, so a
                // successful request can still carry an error the callback must check.
                notifyResult(callback, true, t.getError(), t, encoded);
            } catch (Exception e) {
                e.printStackTrace();
                notifyResult(callback, false, -16, null, null);
                return;
            }
        } else {
            response.close();
            // For a reply outside 200 to 299, the HTTP code itself is the status, for example 404,
            // which stays apart from the negative local codes.
            notifyResult(callback, false, response.code(), null, null);
            return;
        }
    }

    public static <T extends ApiResponse> void notifyResult(final ResultCallback<T> callback, final boolean reqSucc, final int statusCode, final T response, final String rawData) {
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(reqSucc, statusCode, response, rawData);
            }
        });
    }
}
