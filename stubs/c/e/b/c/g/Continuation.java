package c.e.b.c.g;

/**
 * Stand-in for the GMS Tasks {@code Continuation}: turns a finished task into the next value.
 */
public interface Continuation<TResult, R> {
    R a(h_2<TResult> task) throws Exception;
}
