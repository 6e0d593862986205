package c.e.b.c.g;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the GMS Tasks task implementation (obfuscated name c.e.b.c.g.e0). A task completes
 * once, with a result or an exception; then every listener in its queue {@code b} runs once.
 * {@link #p} runs the queue again for listeners added after completion.
 */
public final class e0<TResult> extends h_2<TResult> {
    private final Object lock = new Object();
    public final ListenerQueue<TResult> b = new ListenerQueue<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public void setResult(TResult result) {
        synchronized (lock) {
            this.result = result;
            complete = true;
        }
        b.a(this);
    }

    public void setException(Exception exception) {
        synchronized (lock) {
            this.exception = exception;
            complete = true;
        }
        b.a(this);
    }

    /** Runs the queued listeners if the task is already complete. */
    public void p() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        b.a(this);
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean j() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public <R> h_2<R> f(Executor executor, Continuation<TResult, h_2<R>> continuation) {
        e0<R> next = new e0<>();
        b.b(task -> executor.execute(() -> {
            try {
                pipe(continuation.a(task), next);
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        p();
        return next;
    }

    @Override
    public <R> h_2<R> k(SuccessContinuation<TResult, R> continuation) {
        e0<R> next = new e0<>();
        b.b(task -> j_2.a.execute(() -> {
            if (!task.j()) {
                next.setException(task.getException());
                return;
            }
            try {
                pipe(continuation.a(task.getResult()), next);
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        p();
        return next;
    }

    @Override
    public h_2<TResult> c(Executor executor, OnSuccessListener<? super TResult> listener) {
        b.b(task -> {
            if (task.j()) {
                executor.execute(() -> listener.a(task.getResult()));
            }
        });
        p();
        return this;
    }

    /** Completes {@code to} as {@code from} completes. */
    private static <R> void pipe(h_2<R> from, e0<R> to) {
        if (from == null) {
            to.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        e0<R> source = (e0<R>) from;
        source.b.b(task -> {
            if (task.j()) {
                to.setResult(task.getResult());
            } else {
                to.setException(task.getException());
            }
        });
        source.p();
    }

    /**
     * Stand-in for the GMS Tasks stop callback (TaskOnStopCallback): it registers with the
     * lifecycle fragment under "TaskOnStopCallback", and when the activity stops it cancels every
     * listener wrapper held in {@code b}.
     */
    public static class a_2 extends c.e.b.c.b.i.a.e_2.LifecycleCallback {
        public final List<WeakReference<u<?>>> b = new ArrayList<>();

        public a_2(c.e.b.c.b.i.a.e_2 fragment) {
            fragment.addCallback("TaskOnStopCallback", this);
        }

        @Override
        public void onStop() {
            synchronized (b) {
                for (WeakReference<u<?>> reference : b) {
                    u<?> listener = reference.get();
                    if (listener != null) {
                        listener.cancel();
                    }
                }
                b.clear();
            }
        }
    }
}
