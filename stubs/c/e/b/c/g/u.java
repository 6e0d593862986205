package c.e.b.c.g;

import java.util.concurrent.Executor;

/**
 * Stand-in for the GMS Tasks internal completion-listener wrapper (obfuscated name c.e.b.c.g.u):
 * it runs an OnCompleteListener on the given executor, unless {@link #cancel} has dropped it.
 */
public final class u<TResult> implements CompletionListener<TResult> {
    private final Executor executor;
    private final Object lock = new Object();
    private c_2<TResult> listener;

    public u(Executor executor, c_2<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(h_2<TResult> task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(() -> {
            c_2<TResult> current;
            synchronized (lock) {
                current = listener;
            }
            if (current != null) {
                current.a(task);
            }
        });
    }

    public void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
