/*
 * Checks the screen that shows a saved picture and shares it. The test writes a JPEG into the
 * album folder under external storage and opens the activity with the file's path as its data. It
 * then checks, in order, the title and preview, the generic share chooser, the single-app share
 * and the home button. The FileProvider root cache is cleared first, so the content URI is built
 * against this test's storage folders.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.birthday.photoframe.photoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImgShareActivityTest {
    @Test
    public void sharesTheSavedPictureThroughTheProvider() throws Exception {
        // FileProvider's static cache would otherwise keep roots from another test's data folder.
        SecondActivityTest.clearFileProviderRoots();
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Birthday Photo Editor");
        dir.mkdirs();
        File file = new File(dir, "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgShareActivity.class).setData(Uri.parse(file.getPath()));
        ImgShareActivity activity = Robolectric.buildActivity(ImgShareActivity.class, intent).setup().get();
        assertEquals("Saved Photo", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivSharePhoto)).getDrawable()).getBitmap());

        activity.findViewById(R.id.ivShareMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The generic share wraps an ACTION_SEND in a chooser, with the picture attached as
        // EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's own provider authority, not a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.jm.birthday.photoframe.photoeditor.provider", stream.getAuthority());

        // With no app that takes the intent, the one-app share fails into its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ivShare2).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_Home).performClick();
        // Home starts FirstActivity and finishes this screen.
        assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
