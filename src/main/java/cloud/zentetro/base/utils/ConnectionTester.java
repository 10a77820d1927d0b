/*
 * Times one GET of a url on the shared task pool and posts a result code and the elapsed
 * milliseconds to the main thread. Each test gets a fresh HttpRequester client with the default
 * RequestConfig timeouts.
 */
package cloud.zentetro.base.utils;

import android.os.SystemClock;

import cloud.zentetro.base.net.http.HttpRequester;
import cloud.zentetro.base.net.http.RequestConfig;
import cloud.zentetro.base.util.TaskExecutor;
import cloud.zentetro.base.util.ThreadUtils;
import okhttp3.Response;

/**
 * Requests a url off the main thread and reports on the main thread how it went and how long it took.
 */
public class ConnectionTester {

    public static final int RESULT_INVALID_URL = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_REACHABLE = 2;

    public interface ResultListener {
        void onResult(int resultCode, long costMs);
    }

    public static void test(final String url, final ResultListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // elapsedRealtime is monotonic, so the cost stays right if the wall clock changes;
                // it includes failures and timeouts.
                long start = SystemClock.elapsedRealtime();
                int code;
                Response response = null;
                try {
                    RequestConfig config = new RequestConfig();
                    response = new HttpRequester(config).request(url, null).execute();
                    // Only a 2xx status counts as reachable; a 404 still reads RESULT_FAILED.
                    code = response.isSuccessful() ? RESULT_REACHABLE : RESULT_FAILED;
                } catch (IllegalArgumentException e) {
                    // okhttp rejects a malformed url with IllegalArgumentException before any
                    // network use.
                    code = RESULT_INVALID_URL;
                } catch (Exception e) {
                    code = RESULT_FAILED;
                } finally {
                    if (response != null) {
                        // Closing the response releases its connection whatever the outcome.
                        response.close();
                    }
                }
                final int resultCode = code;
                final long cost = SystemClock.elapsedRealtime() - start;
                // A null listener still lets the request run.
                if (listener != null) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(resultCode, cost);
                        }
                    });
                }
            }
        });
    }
}
