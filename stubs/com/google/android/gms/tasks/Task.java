package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for the GMS Tasks {@code Task}, with the members SplashScreenActivity's remote-config
 * block calls. The only implementation is {@link TaskImpl}.
 */
public abstract class Task<TResult> {

    /** Complete without an exception. */
    public abstract boolean isSuccessful();

    public abstract <R> Task<R> continueWithTask(Executor executor,
            Continuation<TResult, Task<R>> continuation);

    /** Runs the continuation on the main thread. */
    public abstract <R> Task<R> onSuccessTask(SuccessContinuation<TResult, R> continuation);

    public abstract Task<TResult> addOnSuccessListener(Executor executor,
            OnSuccessListener<? super TResult> listener);

    public abstract boolean isComplete();

    /** The result; throws when the task is not complete or has failed. */
    public abstract TResult getResult();

    public abstract Exception getException();
}
