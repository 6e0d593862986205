package com.google.android.gms.tasks;

/**
 * Stand-in for the GMS Tasks internal listener that a task's queue calls once it completes.
 */
public interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
