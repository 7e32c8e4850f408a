/*
 * Drives the registry through the owner's lifecycle. performRestore runs once from onCreate: it
 * pulls the registry's sub-bundle out of the saved instance state and attaches the two lifecycle
 * observers. performSave writes the restored entries, merged with fresh provider output, back
 * under the same key. Both methods share mRestoredState, which carries entries from the previous
 * save forward even when no provider claims them again.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Iterator;
import java.util.Map;

public final class SavedStateRegistryController {
    public final LifecycleOwner mOwner;
    public final SavedStateRegistry mRegistry;

    public SavedStateRegistryController(LifecycleOwner owner) {
        this.mOwner = owner;
        mRegistry = new SavedStateRegistry();
    }

    /**
     * Must run while the owner's lifecycle is still INITIALIZED, and only once per registry;
     * either violation throws. A null bundle leaves the restored state as it was.
     */
    public void performRestore(Bundle bundle) {
        Lifecycle lifecycle = mOwner.getLifecycle();
        // Because of the cast, an owner whose lifecycle is not a LifecycleRegistry fails here with
        // ClassCastException.
        Lifecycle.State currentState = ((LifecycleRegistry) lifecycle).getCurrentState();
        if (currentState != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        } else {
            lifecycle.addObserver(new Recreator(mOwner));
            SavedStateRegistry registry = this.mRegistry;
            if (registry.mRestored) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            } else {
                if (bundle != null) {
                    // Only the nested bundle under this key is kept; if the outer bundle lacks the
                    // key, getBundle returns null and mRestoredState becomes null.
                    registry.mRestoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                }
                lifecycle.addObserver(new SavedStateRegistry$1(registry));
                // Set only after the observer is added, so a second call is rejected by the check
                // above.
                registry.mRestored = true;
            }
        }
    }

    /**
     * Writes under the same key that performRestore() reads back.
     */
    public void performSave(Bundle bundle) {
        SavedStateRegistry registry = this.mRegistry;
        Bundle components = new Bundle();
        if (registry.mRestoredState != null) {
            // Restored entries go in first so that a provider writing the same key below replaces
            // the old value.
            components.putAll(registry.mRestoredState);
        }
        // iteratorWithAdditions also visits providers that are added to mComponents while this
        // loop runs.
        Iterator<Map.Entry<String, SavedStateRegistry.SavedStateProvider>> entryIterator = registry.mComponents.iteratorWithAdditions();
        while (entryIterator.hasNext()) {
            Map.Entry<String, SavedStateRegistry.SavedStateProvider> entry = entryIterator.next();
            // Example: restored keys {a, b} with providers for {b, c} save as a from the restored
            // state, and b and c from their providers.
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        // performRestore reads back exactly this key, so the two string literals must stay equal.
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
