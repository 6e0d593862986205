package c.e.b.c.g;

import java.util.concurrent.Executor;

/**
 * Stand-in for the GMS Tasks {@code Task} (obfuscated name c.e.b.c.g.h_2), with the members
 * SplashScreenActivity's remote-config block calls. The only implementation is {@link e0}.
 */
public abstract class h_2<TResult> {

    /** isSuccessful(): complete without an exception. */
    public abstract boolean j();

    /** continueWithTask(Executor, Continuation). */
    public abstract <R> h_2<R> f(Executor executor, Continuation<TResult, h_2<R>> continuation);

    /** onSuccessTask(SuccessContinuation), run on the main thread. */
    public abstract <R> h_2<R> k(SuccessContinuation<TResult, R> continuation);

    /** addOnSuccessListener(Executor, OnSuccessListener). */
    public abstract h_2<TResult> c(Executor executor, OnSuccessListener<? super TResult> listener);

    public abstract boolean isComplete();

    /** The result; throws when the task is not complete or has failed. */
    public abstract TResult getResult();

    public abstract Exception getException();
}
