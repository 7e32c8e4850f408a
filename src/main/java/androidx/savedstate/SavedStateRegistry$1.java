/*
 * Lifecycle observer that keeps the registry's mAllowingSavingState flag in step with the owner
 * being started. The flag is set on ON_START and cleared on ON_STOP, and every other event leaves
 * it as it is.
 */
package androidx.savedstate;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Added by {@link SavedStateRegistryController#performRestore}: lets the registry save from the
 * owner's ON_START until its ON_STOP.
 */
public final class SavedStateRegistry$1 implements GenericLifecycleObserver {
    public final SavedStateRegistry registry;

    public SavedStateRegistry$1(SavedStateRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            registry.mAllowingSavingState = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.mAllowingSavingState = false;
        }
    }
}
