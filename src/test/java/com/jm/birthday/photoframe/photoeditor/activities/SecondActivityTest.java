/*
 * Checks how the picture-source screen gets an image and hands it to the crop screen. Gallery and
 * camera clicks start requests whose action and request code are checked by click(). The test then
 * feeds a fake result, and assertCropGetsBytes confirms that the crop screen was started with a
 * file URI whose contents match BYTES. Before each test, the FileProvider root cache is cleared
 * and a fresh activity is set up. Permission results are fed in directly through the static
 * PendingRequest.pendingAction.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jm.birthday.photoframe.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import unnamed.PendingRequest;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    static final byte[] BYTES = {1, 2, 3, 4, 5};
    SecondActivity activity;

    /** FileProvider keeps its roots in a static cache; each test has its own data folder. */
    static void clearFileProviderRoots() {
        // The cache is a private static map, reached by reflection. Clearing it makes the provider
        // read the roots again for the current test's directories.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Before
    public void setUp() {
        clearFileProviderRoots();
        activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
    }

    Intent click(int id, String action, int code) {
        // After the click, the next started-for-result intent must have the given action and
        // request code.
        activity.findViewById(id).performClick();
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, next.intent.getAction());
        assertEquals(code, next.requestCode);
        return next.intent;
    }

    /**
     * Whatever the source, the picture must reach crop as a file URI in the string extra uri_img,
     * and its bytes must be copied unchanged.
     */
    IntentForResult assertCropGetsBytes() throws Exception {
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImgCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1032, crop.requestCode);
        Uri uri = Uri.parse(crop.intent.getStringExtra("uri_img"));
        assertEquals("file", uri.getScheme());
        assertArrayEquals(BYTES, Files.readAllBytes(new File(uri.getPath()).toPath()));
        return crop;
    }

    @Test
    public void galleryPickReachesCropAndCropClosesIt() throws Exception {
        // With storage mounted, the gallery button uses ACTION_PICK.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = new File(activity.getFilesDir(), "picked.jpg");
        Files.write(picked.toPath(), BYTES);
        Intent request = click(R.id.ivGallery, Intent.ACTION_PICK, 4972);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = assertCropGetsBytes();
        // When crop returns RESULT_OK, this screen finishes and passes RESULT_OK back.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cameraPhotoReachesCrop() throws Exception {
        Intent request = click(R.id.ivCamera, MediaStore.ACTION_IMAGE_CAPTURE, 9068);
        // The camera is told to write through the app's FileProvider, not to a raw file path.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.jm.birthday.photoframe.photoeditor.provider", output.getAuthority());
        // The activity stores the target file's path in default shared preferences. The test
        // writes BYTES there to act as the camera.
        String path = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("pl.aprilapps.easyphotopicker.last_photo", null);
        Files.write(new File(path).toPath(), BYTES);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertCropGetsBytes();
    }

    @Test
    public void documentPickIsCopiedToAFile() throws Exception {
        // With storage unmounted, the gallery button uses ACTION_OPEN_DOCUMENT instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Intent request = click(R.id.ivGallery, Intent.ACTION_OPEN_DOCUMENT, 2924);
        Uri uri = Uri.parse("content://docs.example/image/7");
        // The content URI only exists in the shadow resolver, so crop gets bytes only if the
        // stream was copied to a file.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(BYTES));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        assertCropGetsBytes();
    }

    @Test
    public void grantWithCode101ResumesThePendingPick() {
        String[] write = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // pendingAction 2 is the case that leads to the camera request code 9068.
        PendingRequest.pendingAction = 2;
        // A denied result (-1) starts nothing, and a granted one (0) starts the pending request.
        activity.onRequestPermissionsResult(101, write, new int[]{-1});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.onRequestPermissionsResult(101, write, new int[]{0});
        assertEquals(9068, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
