/*
 * Plain holder of registry state that the controller and the start/stop observer read and write
 * directly. It has no methods of its own, so every rule about when these fields change lives in
 * those callers.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * The saved-state registry that the controller {@link SavedStateRegistryController} restores and
 * saves: its providers by key, the bundle restored from the last save and whether it was restored.
 */
public final class SavedStateRegistry {
    /**
     * performSave stores each provider's saveState() result under that provider's key.
     */
    public final SafeIterableMap<String, SavedStateProvider> mComponents = new SafeIterableMap<>();
    public Bundle mRestoredState;
    public boolean mRestored;
    /** Saving is allowed from ON_START until ON_STOP (set by {@link SavedStateRegistry$1}). */
    public boolean mAllowingSavingState;

    /** Hands over the state that one key saves. */
    public interface SavedStateProvider {
        Bundle saveState();
    }
}
