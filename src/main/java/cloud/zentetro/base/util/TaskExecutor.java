/*
 * Hands work to one shared cached thread pool; the Callable overload runs the task there and posts
 * its outcome to the main thread through ThreadUtils.post.
 */
package cloud.zentetro.base.util;

import com.async.task.TaskCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread. Results of a Callable reach its TaskCallback on the main thread.
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    /**
     * A cached pool grows threads on demand and reuses idle ones, so tasks run in parallel with no
     * set order.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public static Executor executor() {
        return instance.pool;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public <T> void execute(final Callable<T> task, final TaskCallback<T> callback) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = task.call();
                } catch (final Throwable t) {
                    if (callback != null) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(t);
                            }
                        });
                    }
                    return;
                }
                // With a null callback the task still runs and its result is dropped; the final
                // copy lets the posted Runnable read it.
                if (callback != null) {
                    final T value = result;
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(value);
                        }
                    });
                }
            }
        });
    }
}
