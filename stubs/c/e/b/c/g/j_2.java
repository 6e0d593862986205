package c.e.b.c.g;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for GMS Tasks {@code TaskExecutors} (obfuscated name c.e.b.c.g.j_2); {@code a} is
 * MAIN_THREAD, which posts each command to the main looper.
 */
public final class j_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
