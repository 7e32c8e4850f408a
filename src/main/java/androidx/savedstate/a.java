package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * The saved-state registry that the controller {@link b} restores and saves: its providers by key
 * ({@link #a}), the bundle restored from the last save ({@link #b}) and whether it was restored
 * ({@link #c}).
 */
public final class a {
    public final SafeIterableMap<String, b> a = new SafeIterableMap<>();
    public Bundle b;
    public boolean c;
    /** Saving is allowed from ON_START until ON_STOP (set by {@link SavedStateRegistry$1}). */
    public boolean d;

    /** Hands over the state that one key saves. */
    public interface b {
        Bundle a();
    }
}
