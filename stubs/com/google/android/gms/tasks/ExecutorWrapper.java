package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for a GMS Tasks internal executor wrapper. It wraps nothing: {@code wrap} returns the
 * executor it is given.
 */
public final class ExecutorWrapper {
    public static Executor wrap(Executor executor) {
        return executor;
    }
}
