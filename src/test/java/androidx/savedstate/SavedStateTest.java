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
    static Bundle of(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("v", value);
        return bundle;
    }

    @Test
    public void recreatedScreenGetsTheSavedProviders() {
        ActivityController<MyAlbumActivity> controller = Robolectric.buildActivity(MyAlbumActivity.class).setup();
        controller.get().savedStateController.b.a.putIfAbsent("k", () -> of("saved"));
        controller.recreate();
        assertEquals("saved", controller.get().savedStateController.b.b.getBundle("k").getString("v"));
    }

    @Test
    public void restoresOnceAndOnlyWhileInitialized() {
        b early = new b(Robolectric.buildActivity(MyAlbumActivity.class).get());
        early.a(null);
        assertEquals("SavedStateRegistry was already restored.",
                assertThrows(IllegalStateException.class, () -> early.a(null)).getMessage());
        b late = new b(Robolectric.buildActivity(MyAlbumActivity.class).setup().get());
        assertEquals("Restarter must be created only during owner's initialization stage",
                assertThrows(IllegalStateException.class, () -> late.a(null)).getMessage());
    }

    @Test
    public void providerWinsOverTheRestoredEntry() {
        b controller = new b(() -> null);
        controller.b.b = new Bundle();
        controller.b.b.putBundle("k", of("old"));
        controller.b.b.putBundle("j", of("kept"));
        controller.b.a.putIfAbsent("k", () -> of("new"));
        Bundle out = new Bundle();
        controller.b(out);
        Bundle saved = out.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        assertEquals("new", saved.getBundle("k").getString("v"));
        assertEquals("kept", saved.getBundle("j").getString("v"));
    }
}
