package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for GMS Tasks {@code TaskExecutors}; {@code MAIN_THREAD} posts each command to the main
 * looper.
 */
public final class TaskExecutors {
    public static final Executor MAIN_THREAD =
            command -> new Handler(Looper.getMainLooper()).post(command);
}
