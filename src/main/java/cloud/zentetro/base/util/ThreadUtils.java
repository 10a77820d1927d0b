/*
 * Moves work between the main thread, through UiHandler, and one background worker.
 */
package cloud.zentetro.base.util;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    // One worker, so tasks run one after another in the order given
    private static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();

    // Runs at once when already on the main thread, else posts to it
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Running inline keeps main-thread callers synchronous, with no queue delay.
            runnable.run();
        } else {
            UiHandler.getHandler().post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        // Always queues, even on the main thread, so the runnable runs after the current message
        // finishes.
        UiHandler.getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // The delay is in milliseconds and counts from this call.
        UiHandler.getHandler().postDelayed(runnable, delayMillis);
    }

    // Off the main thread, in order
    public static void execute(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}
