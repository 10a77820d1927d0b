/*
 * Turns a url, optional headers and an optional JSON body into an okhttp Call on one client built
 * from a RequestConfig. The constructor fixes the timeouts and proxy for every call the instance
 * makes. Both request overloads share newBuilder for the url and headers, and differ only in HTTP
 * method and body.
 */
package cloud.zentetro.base.net.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds okhttp calls with the timeouts and proxy of a RequestConfig. The calls are returned
 * unexecuted; the caller runs them.
 */
public class HttpRequester {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;

    public HttpRequester(RequestConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS);
        // Without a proxy the builder keeps okhttp's default proxy handling.
        if (config.proxy != null) {
            builder.proxy(config.proxy);
        }
        client = builder.build();
    }

    // GET
    public Call request(String url, Map<String, String> headers) {
        return client.newCall(newBuilder(url, headers).get().build());
    }

    // POST of a JSON body
    public Call request(String url, Map<String, String> headers, String body) {
        // A null body is sent as an empty JSON-typed body, so a POST always carries one.
        return client.newCall(newBuilder(url, headers).post(RequestBody.create(JSON, body == null ? "" : body)).build());
    }

    private static Request.Builder newBuilder(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        // A null map means no extra headers; addHeader appends rather than replacing a header of
        // the same name.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }
}
