package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;

import com.google.firebase.components.ComponentRuntime;

/**
 * Stand-in for FirebaseApp. {@code getInstance()} is the default app of the running application,
 * made on first use. {@code componentRuntime} is its component runtime.
 */
public class FirebaseApp {
    private static FirebaseApp instance;

    public final Application application;
    public final ComponentRuntime componentRuntime;

    private FirebaseApp(Application application) {
        this.application = application;
        this.componentRuntime = new ComponentRuntime(application);
    }

    public static synchronized FirebaseApp getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseApp(application);
        }
        return instance;
    }

    /** This stand-in's app is never deleted, so there is nothing to check. */
    public void checkNotDeleted() {
    }
}
