package com.google.android.gms.tasks;

/**
 * Stand-in for the GMS Tasks {@code SuccessContinuation}: turns a task's result into the next task.
 */
public interface SuccessContinuation<TResult, R> {
    Task<R> then(TResult result) throws Exception;
}
