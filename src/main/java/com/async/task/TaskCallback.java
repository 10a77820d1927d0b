/*
 * Base for task results where only onSuccess must be written. If neither onFailure nor onError is
 * overridden, a failure is silently ignored.
 */
package com.async.task;

/**
 * Result of a task run by TaskExecutor, delivered on the main thread. A failure goes to
 * onFailure, which passes it on to onError unless overridden.
 */
public abstract class TaskCallback<T> {

    public abstract void onSuccess(T result);

    public void onFailure(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable throwable) {
    }
}
