/*
 * Drives the erase screen through Robolectric by placing a picture in the static
 * ImgEraseActivity.resultBitmap and then feeding touches and clicks. Each test reads its result
 * from the static eraseView's final bitmap. The manual, zoom, auto and restore buttons switch how
 * a touch is handled. Undo and redo finish on a worker thread that hides the progress layout, so
 * those clicks go through clickAndWait. The save test checks that the picture is trimmed and that
 * the editor is started with a cached file.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import unnamed.BlurTest;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImgEraseActivityTest {
    private ImgEraseActivity open(Bitmap picture) {
        // The activity gets its picture from this static field, so it has to be set before the
        // build-and-setup call.
        ImgEraseActivity.resultBitmap = picture;
        return Robolectric.buildActivity(ImgEraseActivity.class).setup().get();
    }

    private static void touch(int action, int x, int y) {
        // Touches go to the static eraseView, which holds the view of whichever activity was set
        // up last.
        touch(ImgEraseActivity.eraseView, action, x, y);
    }

    private static void touch(View view, int action, int x, int y) {
        // Coordinates are in the view's own space, and no multi-touch is involved.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Clicks and waits for the worker thread's post to the UI thread. */
    private static void clickAndWait(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        // Waits at most 500 rounds of 10 ms, about five seconds, while the progress layout is
        // visible. Idling the main looper each round lets the worker's post run and hide the
        // layout.
        for (int i = 0; i < 500 && a.findViewById(R.id.layprogress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int pixel(int x, int y) {
        // Reads the erased result at picture coordinates.
        return ImgEraseActivity.eraseView.getFinalBitmap().getPixel(x, y);
    }

    @Test
    public void manualStrokeErasesUndoRedoReplayItAndRestoreBringsItBack() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ImgEraseActivity a = open(picture);
        a.findViewById(R.id.llManual).performClick();
        assertEquals(View.VISIBLE, a.offsetSeekLayout.getVisibility());
        // A horizontal stroke along y = 50 from x = 20 to x = 80.
        touch(MotionEvent.ACTION_DOWN, 20, 50);
        touch(MotionEvent.ACTION_MOVE, 80, 50);
        touch(MotionEvent.ACTION_UP, 80, 50);
        assertEquals(0, pixel(50, 50));
        // The brush reaches 20 px from the stroke line but not 21: pixel (50, 70) is cleared and
        // (50, 71) is still blue.
        assertEquals(0, pixel(50, 50 + 20));
        assertEquals(Color.BLUE, pixel(50, 50 + 21));
        clickAndWait(a, R.id.ivUndo);
        assertEquals(Color.BLUE, pixel(50, 50));
        clickAndWait(a, R.id.ivRedo);
        assertEquals(0, pixel(50, 50));
        // Restore mode shows the overlay, and a touch there paints the original picture back over
        // the erased stroke.
        a.findViewById(R.id.llRestore).performClick();
        assertEquals(View.VISIBLE, ImgEraseActivity.overlayView.getVisibility());
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(Color.BLUE, pixel(50, 50));
    }

    @Test
    public void zoomModePansThePictureInsteadOfErasing() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ImgEraseActivity a = open(picture);
        a.findViewById(R.id.llZoom).performClick();
        // On the picture, which lies centred in mainLayout.
        touch(a.mainLayout, MotionEvent.ACTION_DOWN, 160, 180);
        touch(a.mainLayout, MotionEvent.ACTION_MOVE, 190, 200);
        // A drag from (160, 180) to (190, 200) shifts the layout by 30 and 20.
        assertEquals(30, a.mainLayout.getTranslationX(), 0);
        assertEquals(20, a.mainLayout.getTranslationY(), 0);
        // The pan must not erase anything, so a pixel on the picture keeps its colour.
        assertEquals(Color.BLUE, pixel(50, 47));
    }

    @Test
    public void theBarsAnswerOverAZoomedPicture() {
        ImgEraseActivity a = open(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        a.findViewById(R.id.llZoom).performClick();
        a.mainLayout.dispatchTouchEvent(BlurTest.event(MotionEvent.ACTION_DOWN, 10, 10));
        // ACTION_POINTER_DOWN with pointer index 1 in the bits above 8 adds a second finger 20 px
        // from the first; moving it to 40 px apart doubles the scale.
        a.mainLayout.dispatchTouchEvent(BlurTest.event(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 10, 10, 30, 10));
        a.mainLayout.dispatchTouchEvent(BlurTest.event(MotionEvent.ACTION_MOVE, 10, 10, 50, 10));
        assertEquals(2, a.mainLayout.getScaleX(), 0.01);
        View manual = a.findViewById(R.id.llManual);
        int[] at = new int[2];
        manual.getLocationInWindow(at);
        View screen = a.getWindow().getDecorView();
        // The tap is sent through the decor view at the button's window position, so the scaled
        // layout must not catch it first.
        touch(screen, MotionEvent.ACTION_DOWN, at[0] + manual.getWidth() / 2, at[1] + manual.getHeight() / 2);
        touch(screen, MotionEvent.ACTION_UP, at[0] + manual.getWidth() / 2, at[1] + manual.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idle();
        // mode 1 is the value the manual button sets, so the tap reached it.
        assertEquals(1, ImgEraseActivity.eraseView.mode);
    }

    @Test
    public void autoEraseClearsTheConnectedColourOnly() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Columns 60 to 99 are green and columns 0 to 59 stay red, giving two colour regions that
        // do not connect.
        for (int x = 60; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                picture.setPixel(x, y, Color.GREEN);
            }
        }
        ImgEraseActivity a = open(picture);
        a.findViewById(R.id.llAuto).performClick();
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        // A tap at (10, 10) clears the far corner of the red region, which shows the whole
        // connected red area goes, while the green column next to it stays.
        assertEquals(0, pixel(59, 99));
        assertEquals(Color.GREEN, pixel(60, 0));
    }

    @Test
    public void saveTrimsToTheContentAndOpensTheEditor() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A black block covering x 10 to 89 and y 30 to 69 on a transparent picture.
        for (int x = 10; x < 90; x++) {
            for (int y = 30; y < 70; y++) {
                picture.setPixel(x, y, Color.BLACK);
            }
        }
        ImgEraseActivity a = open(picture);
        a.findViewById(R.id.ivSave).performClick();
        // Saving finishes after a delay, so the looper is advanced by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The trim keeps only the content: 80 by 40, the size of the black block.
        assertEquals(80, ImgEraseActivity.resultBitmap.getWidth());
        assertEquals(40, ImgEraseActivity.resultBitmap.getHeight());
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImgEditActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(a.getCacheDir(), "CropImage1.jpg")), next.intent.getData());
        assertEquals(1025, next.requestCode);
    }
}
