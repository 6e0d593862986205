package com.google.android.gms.tasks;

/**
 * Stand-in for the GMS Tasks {@code OnCompleteListener}.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
