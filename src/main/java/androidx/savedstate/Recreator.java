/*
 * Observer that performRestore attaches while the owner is still INITIALIZED; it accepts one
 * lifecycle event, which must be ON_CREATE, and then detaches itself.
 */
package androidx.savedstate;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Added by {@link SavedStateRegistryController#performRestore} while the owner is INITIALIZED: it
 * waits for the owner's ON_CREATE and then removes itself.
 */
public final class Recreator implements GenericLifecycleObserver {
    public final LifecycleOwner mOwner;

    public Recreator(LifecycleOwner owner) {
        this.mOwner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Any other first event means the owner moved on without the ON_CREATE that should follow
        // performRestore, and that is treated as a broken invariant rather than ignored.
        if (event != Lifecycle.Event.ON_CREATE) {
            throw new AssertionError("Next event must be ON_CREATE");
        }
        // Once removed, later events never reach this check.
        source.getLifecycle().removeObserver(this);
    }
}
