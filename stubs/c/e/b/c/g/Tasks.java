package c.e.b.c.g;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Stand-in for the GMS {@code Tasks} helpers that SplashScreenActivity's remote-config block calls.
 */
public final class Tasks {

    /** A task that runs {@code callable} on {@code executor}. */
    public static <T> h_2<T> call(Executor executor, Callable<T> callable) {
        e0<T> task = new e0<>();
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
    public static <T> h_2<T> forResult(T result) {
        e0<T> task = new e0<>();
        task.setResult(result);
        return task;
    }
}
