package com.google.android.gms.tasks;

/**
 * Stand-in for the GMS Tasks {@code OnSuccessListener}.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
