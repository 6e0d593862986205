package c.e.b.c.g;

/**
 * Stand-in for the GMS Tasks internal listener that a task's queue calls once it completes.
 */
public interface CompletionListener<TResult> {
    void a(h_2<TResult> task);
}
