package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for the GMS Tasks internal completion-listener wrapper: it runs an OnCompleteListener
 * on the given executor, unless {@link #cancel} has dropped it.
 */
public final class OnCompleteListenerWrapper<TResult> implements CompletionListener<TResult> {
    private final Executor executor;
    private final Object lock = new Object();
    private OnCompleteListener<TResult> listener;

    public OnCompleteListenerWrapper(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(() -> {
            OnCompleteListener<TResult> current;
            synchronized (lock) {
                current = listener;
            }
            if (current != null) {
                current.onComplete(task);
            }
        });
    }

    public void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
