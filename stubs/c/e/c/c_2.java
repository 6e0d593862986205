package c.e.c;

import android.app.ActivityThread;
import android.app.Application;

/**
 * Stand-in for FirebaseApp (obfuscated name c.e.c.c_2). {@code b()} is getInstance(): the
 * default app of the running application, made on first use. {@code d} is its component runtime.
 */
public class c_2 {
    private static c_2 instance;

    public final Application application;
    public final ComponentRuntime d;

    private c_2(Application application) {
        this.application = application;
        this.d = new ComponentRuntime(application);
    }

    public static synchronized c_2 b() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new c_2(application);
        }
        return instance;
    }

    /** checkNotDeleted(): this stand-in's app is never deleted, so there is nothing to check. */
    public void a() {
    }
}
