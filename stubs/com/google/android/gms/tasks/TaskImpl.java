/*
 * Unlike GMS Tasks, a task here may be completed more than once, and continuations must return a
 * TaskImpl.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.SupportLifecycleFragmentImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the GMS Tasks task implementation. A task completes once, with a result or an
 * exception; then every listener in its {@code listenerQueue} runs once. {@link #flushIfComplete}
 * runs the queue again for listeners added after completion.
 */
public final class TaskImpl<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    public final ListenerQueue<TResult> listenerQueue = new ListenerQueue<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /**
     * A second completion is not refused as in GMS Tasks: it replaces the result and runs the
     * queue again.
     */
    public void setResult(TResult result) {
        synchronized (lock) {
            this.result = result;
            complete = true;
        }
        listenerQueue.flush(this);
    }

    /**
     * A setResult after this still leaves the task failed, since exception is never cleared.
     */
    public void setException(Exception exception) {
        synchronized (lock) {
            this.exception = exception;
            complete = true;
        }
        listenerQueue.flush(this);
    }

    /** Runs the queued listeners if the task is already complete. */
    public void flushIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listenerQueue.flush(this);
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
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
    public <R> Task<R> continueWithTask(Executor executor,
            Continuation<TResult, Task<R>> continuation) {
        TaskImpl<R> next = new TaskImpl<>();
        listenerQueue.add(task -> executor.execute(() -> {
            try {
                pipe(continuation.then(task), next);
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        flushIfComplete();
        return next;
    }

    @Override
    public <R> Task<R> onSuccessTask(SuccessContinuation<TResult, R> continuation) {
        TaskImpl<R> next = new TaskImpl<>();
        listenerQueue.add(task -> TaskExecutors.MAIN_THREAD.execute(() -> {
            if (!task.isSuccessful()) {
                next.setException(task.getException());
                return;
            }
            try {
                pipe(continuation.then(task.getResult()), next);
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        flushIfComplete();
        return next;
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor,
            OnSuccessListener<? super TResult> listener) {
        listenerQueue.add(task -> {
            if (task.isSuccessful()) {
                executor.execute(() -> listener.onSuccess(task.getResult()));
            }
        });
        flushIfComplete();
        return this;
    }

    /** Completes {@code to} as {@code from} completes. */
    private static <R> void pipe(Task<R> from, TaskImpl<R> to) {
        if (from == null) {
            to.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        // A Task of another class throws ClassCastException here, which the callers' catch hands
        // to the next task as its exception.
        TaskImpl<R> source = (TaskImpl<R>) from;
        source.listenerQueue.add(task -> {
            if (task.isSuccessful()) {
                to.setResult(task.getResult());
            } else {
                to.setException(task.getException());
            }
        });
        source.flushIfComplete();
    }

    /**
     * Stand-in for the GMS Tasks stop callback: it registers with the lifecycle fragment under
     * "TaskOnStopCallback", and when the activity stops it cancels every listener wrapper held in
     * {@code listeners}.
     */
    public static class TaskOnStopCallback extends LifecycleCallback {
        public final List<WeakReference<OnCompleteListenerWrapper<?>>> listeners = new ArrayList<>();

        public TaskOnStopCallback(SupportLifecycleFragmentImpl fragment) {
            fragment.addCallback("TaskOnStopCallback", this);
        }

        @Override
        public void onStop() {
            synchronized (listeners) {
                for (WeakReference<OnCompleteListenerWrapper<?>> reference : listeners) {
                    OnCompleteListenerWrapper<?> listener = reference.get();
                    if (listener != null) {
                        listener.cancel();
                    }
                }
                listeners.clear();
            }
        }
    }
}
