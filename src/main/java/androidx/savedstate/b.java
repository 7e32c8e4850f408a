package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.c;
import androidx.lifecycle.e;

import java.util.Map;
import java.util.Objects;

import unnamed.ProviderMap;
import unnamed.StateOwner;

public final class b {
    public final StateOwner a;
    public final a b;

    public b(StateOwner owner) {
        this.a = owner;
        b = new a();
    }

    /**
     * Must run while the owner's lifecycle is still INITIALIZED, and only once per registry;
     * either violation throws. A null bundle leaves registry.b as it was.
     */
    public void a(Bundle bundle) {
        c lifecycle = a.getLifecycle();
        c.c_2 currentState = ((e) lifecycle).b_3;
        c.c_2 restarterState = c.c_2.INITIALIZED;
        if (currentState != restarterState) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        } else {
            lifecycle.a(new Recreator(a));
            a registry = this.b;
            if (registry.c) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            } else {
                if (bundle != null) {
                    registry.b = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                }
                lifecycle.a(new SavedStateRegistry$1(registry));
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
        ProviderMap.EntryIterator entryIterator = registry.a.entryIterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            bundle2.putBundle((String)entry.getKey(), ((a.b)entry.getValue()).a());
        }
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
    }
}
