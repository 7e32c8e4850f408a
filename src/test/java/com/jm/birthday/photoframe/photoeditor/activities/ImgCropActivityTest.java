/*
 * Robolectric tests of the lasso crop screen, fed a temporary 60x40 PNG through the "uri_img"
 * extra. Loading and handing over the cut finish asynchronously, so the tests sleep and idle the
 * main looper until cropView or a started activity appears, capped at 500 rounds of 10 ms.
 * CropView.points is static, so its size counts the current lasso's points wherever the test reads
 * it. The tests cover the loaded size, done with and without a lasso, a missing photo, reset and
 * rotate, and the trimmed cut left in ImgEraseActivity.resultBitmap.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jm.birthday.photoframe.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.CropView;

@RunWith(RobolectricTestRunner.class)
public class ImgCropActivityTest {
    /** Opens the screen on a 60x40 PNG file, transparent but for a red block at x 10..29, y 5..14. */
    private ImgCropActivity open() throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 10; x < 30; x++) {
            for (int y = 5; y < 15; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value and is lossless, so the red block keeps its exact
            // colour.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("uri_img", Uri.fromFile(file).toString());
        ImgCropActivity a = Robolectric.buildActivity(ImgCropActivity.class, intent).setup().get();
        // Sleeping lets work off the main thread progress and idling runs what it posts back;
        // after 5 s the activity is returned as it is and the asserts fail.
        for (int i = 0; i < 500 && a.cropView == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @Test
    public void thePhotoLoadsAtItsSizeIntoTheCropArea() throws Exception {
        ImgCropActivity a = open();
        assertEquals(60, a.imageWidth);
        assertEquals(40, a.imageHeight);
        assertEquals(Color.RED, a.sourceBitmap.getPixel(10, 5));
        // The crop area takes the photo's pixel size: the container 60 wide, the root 40 high.
        assertEquals(60, a.cropContainer.getWidth());
        assertEquals(40, a.rootLayout.getHeight());
    }

    @Test
    public void doneWithoutALassoAsksForOne() throws Exception {
        ImgCropActivity a = open();
        a.findViewById(R.id.done).performClick();
        // The snackbar appears through the looper, so idle before finding its text in the decor
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Please Crop it", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutAPhotoItSaysNull() {
        // No extras at all: setup ends in the "Null ..." toast.
        Robolectric.buildActivity(ImgCropActivity.class).setup();
        assertEquals("Null ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetDropsTheLassoAndRotateSwapsTheSides() throws Exception {
        ImgCropActivity a = open();
        // A single DOWN starts a lasso so reset has something to drop.
        a.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        a.findViewById(R.id.reset).performClick();
        assertEquals(0, CropView.points.size());
        a.findViewById(R.id.rotate).performClick();
        // Rotation turns the 60x40 photo into 40x60.
        assertEquals(40, a.sourceBitmap.getWidth());
        assertEquals(60, a.sourceBitmap.getHeight());
        // Each reload replaces the crop view: the preview and one crop view stay.
        assertEquals(2, a.cropContainer.getChildCount());
        assertSame(a.cropView, a.cropContainer.getChildAt(1));
    }

    @Test
    public void doneWithALassoHandsTheTrimmedCutToTheEraseScreen() throws Exception {
        ImgCropActivity a = open();
        CropView lasso = a.cropView;
        // DOWN at (1,1), MOVE to (55,1) and (55,35), UP at (55,35): four events, of which three
        // are expected to become points.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 1, 1}, {MotionEvent.ACTION_MOVE, 55, 1},
                {MotionEvent.ACTION_MOVE, 55, 35}, {MotionEvent.ACTION_UP, 55, 35}};
        for (int[] m : moves) {
            lasso.dispatchTouchEvent(MotionEvent.obtain(0, 0, m[0], m[1], m[2], 0));
        }
        assertEquals(3, CropView.points.size());
        a.findViewById(R.id.done).performClick();
        // The preview's cut path starts at the lasso's first point, not at the origin.
        String drawn = shadowOf(((BitmapDrawable) a.cropPreview.getDrawable()).getBitmap()).getDescription();
        assertTrue(drawn, drawn.contains("Path [" + new ShadowPath.Point(1, 1, ShadowPath.Point.Type.MOVE_TO)));
        // Handing the cut over is waited for the same way as loading.
        for (int i = 0; i < 500 && shadowOf(a).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImgEraseActivity.class.getName(), next.intent.getComponent().getClassName());
        // The canvas draws no pixels here, so the cut is the photo: trimmed to its red block.
        assertEquals(20, ImgEraseActivity.resultBitmap.getWidth());
        // The lasso box from (1,1) to (55,35) holds the whole block at x 10..29, y 5..14, so
        // trimming leaves 20x10 with red at (0,0).
        assertEquals(10, ImgEraseActivity.resultBitmap.getHeight());
        assertEquals(Color.RED, ImgEraseActivity.resultBitmap.getPixel(0, 0));
        // After the hand-over the screen has a new crop view and empty shared points.
        assertNotSame(lasso, a.cropView);
        assertEquals(0, CropView.points.size());
        // An OK from the erase screen makes this screen finish with RESULT_OK too.
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
