package com.google.android.gms.tasks;

/**
 * Stand-in for the GMS Tasks {@code Continuation}: turns a finished task into the next value.
 */
public interface Continuation<TResult, R> {
    R then(Task<TResult> task) throws Exception;
}
