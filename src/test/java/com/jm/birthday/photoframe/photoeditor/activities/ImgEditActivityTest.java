/*
 * Robolectric tests of the photo editor opened on a blank 400x300 PNG in the cache dir, passed as
 * the intent data. AsyncTasks run inline and the looper is idled after setup and each click, so
 * filters, adapters and toasts are settled before the asserts. The tests check the loaded photo
 * and frame list, that every frame asset is see-through in its middle and solid at its left edge,
 * the adjust and effect tabs feeding the GPU filter chain, back restoring saved levels, and saving
 * through a fake MediaStore provider that either writes the picture or refuses every file.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.BasicFilter;
import unnamed.FilterGroup;
import unnamed.LookupFilter;
import unnamed.ScaleFilter;
import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
public class ImgEditActivityTest {
    ImgEditActivity activity;

    @Before
    public void setUp() throws Exception {
        // AsyncTasks run in place; their onPostExecute waits on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo arrives as a file URI in the intent data, not as an extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgEditActivity.class).setData(Uri.fromFile(file));
        activity = Robolectric.buildActivity(ImgEditActivity.class, intent).setup().get();
        idle();
    }

    static void idle() {
        // Runs everything queued on the main looper, including posted onPostExecute calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(View view) {
        view.performClick();
        idle();
    }

    FilterGroup chain() {
        // Throws ClassCastException when the GPU image holds a single filter rather than a group,
        // as after picking the first effect.
        return (FilterGroup) activity.gpuView.getGPUImage().filter;
    }

    @Test
    public void loadShowsThePhotoAndFillsTheFrameList() {
        // 400x300 is expected to load as 320x240: the same 4:3 shape at 0.8 scale.
        assertEquals(320, activity.photoBitmap.getWidth());
        assertEquals(240, activity.photoBitmap.getHeight());
        assertSame(activity.photoBitmap, ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap());
        // One bitmap object feeds both the plain view and the GPU view.
        assertSame(activity.photoBitmap, activity.gpuView.getGPUImage().currentBitmap);
        assertNotNull(((BitmapDrawable) activity.frameView.getDrawable()).getBitmap());
        assertSame(activity.frameAdapter, activity.selectList.getAdapter());
        assertEquals(3, activity.frameAdapter.getItemCount());
        // Clicking the third frame entry adds exactly one child to photoLayer, a StickerView at
        // the old end.
        int children = activity.photoLayer.getChildCount();
        click(activity.selectList.getChildAt(2));
        assertEquals(children + 1, activity.photoLayer.getChildCount());
        assertTrue(activity.photoLayer.getChildAt(children) instanceof StickerView);
    }

    @Test
    public void eachFrameShowsThePhotoThroughItsMiddle() throws Exception {
        for (String name : activity.getAssets().list("backgrounds")) {
            Bitmap frame = BitmapFactory.decodeStream(activity.getAssets().open("backgrounds/" + name));
            // Alpha 0 at the centre and 255 at the middle of the left edge; the asset name is the
            // failure message.
            assertEquals(name, 0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
            assertEquals(name, 255, Color.alpha(frame.getPixel(0, frame.getHeight() / 2)));
        }
    }

    @Test
    public void contrastMoveGivesContrastFilter() {
        click(activity.adjustTab);
        // Opening adjust sets editState 3, swaps the control panel for the change panel and locks
        // the other tabs.
        assertEquals(3, activity.editState);
        assertEquals(View.GONE, activity.controlPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.changePanel.getVisibility());
        assertFalse(activity.frameTab.isClickable());
        click(activity.contrastPanel);
        assertEquals(View.VISIBLE, activity.sliderPanel.getVisibility());
        assertEquals("Contrast", activity.titleView.getText().toString());
        // setProgress triggers the slider listener; idle lets the filter update run.
        activity.slider.setProgress(5);
        idle();
        assertEquals(5, activity.contrastLevel);
        assertEquals("5", activity.sliderValueView.getText().toString());
        // Level 5 is expected to put a ScaleFilter of type 0 and value 1.5 first in the chain.
        ScaleFilter contrast = (ScaleFilter) chain().filters.get(0);
        assertEquals(0, contrast.type);
        assertEquals(1.5f, contrast.value, 1e-6f);
    }

    @Test
    public void pickedEffectAddsItsLookupFilterAndTheFirstMeansNone() {
        click(activity.effectTab);
        // Three effects listed; the second maps to its asset path and adds a LookupFilter with its
        // bitmap loaded.
        assertEquals(3, activity.selectList.getAdapter().getItemCount());
        click(activity.selectList.getChildAt(1));
        assertEquals("effects/bg_effect_02.jpg", activity.effectName);
        LookupFilter lookup = (LookupFilter) chain().filters.get(0);
        assertNotNull(lookup.bitmap);
        // The first entry means no effect: the GPU image's filter is no longer a FilterGroup.
        click(activity.selectList.getChildAt(0));
        BasicFilter none = activity.gpuView.getGPUImage().filter;
        assertFalse(none instanceof FilterGroup);
    }

    @Test
    public void backRestoresTheSavedLevelsExposureIncluded() {
        click(activity.adjustTab);
        click(activity.sharpenPanel);
        activity.slider.setProgress(4);
        click(activity.shadowPanel);
        activity.slider.setProgress(3);
        // Saving through the menu keeps sharpen at 4 and shadow at 3 and returns to editState 0.
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        idle();
        assertEquals(0, activity.editState);
        click(activity.adjustTab);
        click(activity.sharpenPanel);
        // Reopening sharpen shows the saved 4.
        assertEquals(4, activity.slider.getProgress());
        activity.slider.setProgress(9);
        // Back drops the unsaved 9: exposureLevel reads 4 and shadowLevel 3 again, and the tabs
        // are unlocked.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(4, activity.exposureLevel);
        assertEquals(3, activity.shadowLevel);
        assertTrue(activity.frameTab.isClickable());
    }

    /** A device's MediaStore: a row per insert, whose file gets a suffix on its display name. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The provider's only state: row id i, from the returned URI, maps to files.get(i - 1).
         */
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Files go under external storage at the row's RELATIVE_PATH, created if needed.
            File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            // Renaming .jpg to -1.jpg lets the save test tell the path this provider reports from
            // the name the app asked for.
            files.add(new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).replace(".jpg", "-1.jpg")));
            // The first insert gets id 1, which openFile and query turn back into index 0.
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // One row with the file's path in the first projected column.
            cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri) - 1).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed and stores nothing; the test reads updates from the
            // resolver's record.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void saveWritesToMediaStoreAndOpensTheShareScreen() {
        // Registered under the MediaStore authority, so the app's inserts, opens and queries land
        // in this provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImgShareActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 1025, and the data path ends in -1.jpg, so the share screen got the path
        // the provider reported.
        assertEquals(1025, started.requestCode);
        File saved = new File(started.intent.getData().getPath());
        assertTrue(saved.getPath().endsWith("-1.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved JPEG matches backLayer's laid-out width and height.
        assertEquals(activity.backLayer.getWidth(), picture.getWidth());
        assertEquals(activity.backLayer.getHeight(), picture.getHeight());
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        ContentValues inserted = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/Birthday Photo Editor", inserted.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Inserted with IS_PENDING 1 and updated to 0 after writing, the MediaStore way of hiding
        // a file until it is complete.
        assertEquals(1, (int) inserted.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertTrue(activity.isFinishing());
    }

    /** A MediaStore whose rows get no file: the picture can't be written. */
    public static class FullMediaProvider extends MediaProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every open fails, so the picture bytes are never written.
            throw new FileNotFoundException("No space left on device");
        }
    }

    @Test
    public void aFailedWriteOpensNoShareScreen() {
        Robolectric.setupContentProvider(FullMediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        idle();
        // A failed write starts nothing, toasts the error and keeps the editor open.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
