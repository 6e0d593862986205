package c.e.b.c.g;

/**
 * Stand-in for the GMS Tasks {@code SuccessContinuation}: turns a task's result into the next task.
 */
public interface SuccessContinuation<TResult, R> {
    h_2<R> a(TResult result) throws Exception;
}
