package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class b {
    public final LifecycleOwner a;
    public final a b;

    public b(LifecycleOwner owner) {
        this.a = owner;
        b = new a();
    }

    /**
     * Must run while the owner's lifecycle is still INITIALIZED, and only once per registry;
     * either violation throws. A null bundle leaves registry.b as it was.
     */
    public void a(Bundle bundle) {
        Lifecycle lifecycle = a.getLifecycle();
        Lifecycle.State currentState = ((LifecycleRegistry) lifecycle).getCurrentState();
        Lifecycle.State restarterState = Lifecycle.State.INITIALIZED;
        if (currentState != restarterState) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        } else {
            lifecycle.addObserver(new Recreator(a));
            a registry = this.b;
            if (registry.c) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            } else {
                if (bundle != null) {
                    registry.b = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                }
                lifecycle.addObserver(new SavedStateRegistry$1(registry));
                // Set only after the observer is added, so a second call is rejected by the check
                // above.
                registry.c = true;
            }
        }
    }

    /**
     * Writes under the same key that a() reads back.
     */
    public void b(Bundle bundle) {
        a registry = this.b;
        Objects.requireNonNull(registry);
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = registry.b;
        if (bundle3 != null) {
            // Restored entries go in first so that a provider writing the same key below replaces
            // the old value.
            bundle2.putAll(bundle3);
        }
        Iterator<Map.Entry<String, a.b>> entryIterator = registry.a.iteratorWithAdditions();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            bundle2.putBundle((String)entry.getKey(), ((a.b)entry.getValue()).a());
        }
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
    }
}
