/*
 * Robolectric checks of the saved-state registry reached through MyAlbumActivity's
 * savedStateController, reading and writing the registry's fields directly. They cover a provider
 * surviving recreation, restore being allowed once and only before the owner is set up, and a live
 * provider's bundle replacing the restored entry of the same key on save while other restored
 * entries carry over.
 */
package androidx.savedstate;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.jm.birthday.photoframe.photoeditor.activities.MyAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
    /**
     * Wraps one string under "v", the key every assertion reads back.
     */
    static Bundle of(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("v", value);
        return bundle;
    }

    @Test
    public void recreatedScreenGetsTheSavedProviders() {
        ActivityController<MyAlbumActivity> controller = Robolectric.buildActivity(MyAlbumActivity.class).setup();
        controller.get().savedStateController.mRegistry.mComponents.putIfAbsent("k", () -> of("saved"));
        // recreate() saves the old instance and restores into a new one, so the provider's bundle
        // must show up under "k" in the new registry's restored state.
        controller.recreate();
        assertEquals("saved", controller.get().savedStateController.mRegistry.mRestoredState.getBundle("k").getString("v"));
    }

    @Test
    public void restoresOnceAndOnlyWhileInitialized() {
        SavedStateRegistryController early = new SavedStateRegistryController(Robolectric.buildActivity(MyAlbumActivity.class).get());
        // Built but not set up, the owner still allows a restore; a null bundle counts as one, so
        // a second call throws.
        early.performRestore(null);
        assertEquals("SavedStateRegistry was already restored.",
                assertThrows(IllegalStateException.class, () -> early.performRestore(null)).getMessage());
        // After setup() even a first restore is refused.
        SavedStateRegistryController late = new SavedStateRegistryController(Robolectric.buildActivity(MyAlbumActivity.class).setup().get());
        assertEquals("Restarter must be created only during owner's initialization stage",
                assertThrows(IllegalStateException.class, () -> late.performRestore(null)).getMessage());
    }

    @Test
    public void providerWinsOverTheRestoredEntry() {
        SavedStateRegistryController controller = new SavedStateRegistryController(() -> null);
        // Restored state is set by hand instead of through performRestore.
        controller.mRegistry.mRestoredState = new Bundle();
        controller.mRegistry.mRestoredState.putBundle("k", of("old"));
        controller.mRegistry.mRestoredState.putBundle("j", of("kept"));
        controller.mRegistry.mComponents.putIfAbsent("k", () -> of("new"));
        Bundle out = new Bundle();
        controller.performSave(out);
        // Everything the registry writes sits in one nested bundle under this key.
        Bundle saved = out.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        assertEquals("new", saved.getBundle("k").getString("v"));
        assertEquals("kept", saved.getBundle("j").getString("v"));
    }
}
