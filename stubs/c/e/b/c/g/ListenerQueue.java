package c.e.b.c.g;

import java.util.ArrayDeque;

/**
 * Stand-in for the GMS Tasks internal listener queue (the type of {@code e0.b}). {@code b} adds a
 * listener, and {@link #a} hands the finished task to every queued listener once.
 */
public final class ListenerQueue<TResult> {
    private final ArrayDeque<CompletionListener<TResult>> queue = new ArrayDeque<>();

    public void b(CompletionListener<TResult> listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    public void a(h_2<TResult> task) {
        while (true) {
            CompletionListener<TResult> listener;
            synchronized (queue) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.a(task);
        }
    }
}
