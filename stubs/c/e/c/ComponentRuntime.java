package c.e.c;

import android.content.Context;

import c.e.c.u.l;

/**
 * Stand-in for the Firebase ComponentRuntime (the type of FirebaseApp's field {@code d}). Its one
 * component is the remote-config component {@link l}; {@code a(Class)} is get(Class).
 */
public class ComponentRuntime {
    private final l remoteConfigComponent;

    public ComponentRuntime(Context context) {
        this.remoteConfigComponent = new l(context);
    }

    public <T> T a(Class<T> type) {
        return type.cast(remoteConfigComponent);
    }
}
