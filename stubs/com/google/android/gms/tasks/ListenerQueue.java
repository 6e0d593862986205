package com.google.android.gms.tasks;

import java.util.ArrayDeque;

/**
 * Stand-in for the GMS Tasks internal listener queue (the type of {@code TaskImpl.listenerQueue}).
 * {@code add} queues a listener, and {@link #flush} hands the finished task to every queued
 * listener once.
 */
public final class ListenerQueue<TResult> {
    private final ArrayDeque<CompletionListener<TResult>> queue = new ArrayDeque<>();

    public void add(CompletionListener<TResult> listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    public void flush(Task<TResult> task) {
        while (true) {
            CompletionListener<TResult> listener;
            synchronized (queue) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(task);
        }
    }
}
