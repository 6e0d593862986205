package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Stand-in for the GMS {@code Tasks} helpers that SplashScreenActivity's remote-config block calls.
 */
public final class Tasks {

    /** A task that runs {@code callable} on {@code executor}. */
    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        TaskImpl<T> task = new TaskImpl<>();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    /** A task already completed with {@code result}. */
    public static <T> Task<T> forResult(T result) {
        TaskImpl<T> task = new TaskImpl<>();
        task.setResult(result);
        return task;
    }
}
