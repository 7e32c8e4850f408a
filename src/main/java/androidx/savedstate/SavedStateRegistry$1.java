package androidx.savedstate;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Added by {@link b#a}: lets the registry save from the owner's ON_START until its ON_STOP.
 */
public final class SavedStateRegistry$1 implements GenericLifecycleObserver {
    public final a a;

    public SavedStateRegistry$1(a registry) {
        this.a = registry;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            a.d = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            a.d = false;
        }
    }
}
