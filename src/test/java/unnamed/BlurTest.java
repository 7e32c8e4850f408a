/*
 * Tests the editor's blur panel, the BlurUtils box blur, ImageUtils.applyMask, and one- and
 * two-finger gestures on the photo. Small bitmaps are built from pixel arrays so exact values can
 * be checked. The static event() helper builds multi-pointer MotionEvents, and it is also used by
 * the erase tests. The editor-level tests start from StickerTest.start().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlurTest {
    /**
     * Pixels are in row-major order, with stride equal to the width.
     */
    static Bitmap bitmap(int w, int h, int... pixels) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    @Test
    public void heartThenSaveMakesTheBlurredPictureThePhoto() throws Exception {
        ImgEditActivity activity = StickerTest.start();
        Bitmap photo = activity.photoBitmap;
        activity.heartTab.performClick();
        // The blur is made off the main thread. The loop polls up to about five seconds until
        // blurView has a drawable.
        for (int i = 0; i < 500 && activity.blurView.getDrawable() == null; i++) {
            Thread.sleep(10);
            StickerTest.idle();
        }
        assertEquals(2, activity.editState);
        assertEquals(View.VISIBLE, activity.blurPanel.getVisibility());
        Bitmap blurred = ((BitmapDrawable) activity.blurView.getDrawable()).getBitmap();
        activity.onOptionsItemSelected(activity.saveMenuItem);
        assertEquals(View.GONE, activity.blurPanel.getVisibility());
        // Saving hands the very bitmap object shown in the panel to photoView.
        assertSame(blurred, ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap());
        assertEquals(photo.getWidth(), blurred.getWidth());
        // Column 50 is the first white column of the half-black photo, so blurring mixes black
        // into it.
        assertNotEquals(photo.getPixel(50, 5), blurred.getPixel(50, 5));
    }

    @Test
    public void blurSoftensAHardEdgeAndKeepsTheSize() {
        int[] pixels = new int[8 * 3];
        for (int i = 0; i < pixels.length; i++) {
            // Each row is four black pixels then four white ones, and all three rows are the same,
            // so only horizontal mixing shows.
            pixels[i] = i % 8 < 4 ? 0xFF000000 : 0xFFFFFFFF;
        }
        Bitmap blurred = BlurUtils.blur(bitmap(8, 3, pixels), 1);
        assertEquals(8, blurred.getWidth());
        assertEquals(3, blurred.getHeight());
        assertEquals(0xFF000000, blurred.getPixel(0, 1));
        // With radius 1, pixel 3 averages x 2 to 4: (0 + 0 + 255) / 3 = 85 = 0x55. Pixel 4
        // averages x 3 to 5: 170 = 0xAA.
        assertEquals(0xFF555555, blurred.getPixel(3, 1));
        assertEquals(0xFFAAAAAA, blurred.getPixel(4, 1));
        assertEquals(0xFFFFFFFF, blurred.getPixel(7, 1));
    }

    @Test
    public void maskCutsThePhotoAtTheOffset() {
        Bitmap photo = bitmap(3, 2, 0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004, 0xFFFFFFFF, 0xFF000006);
        Bitmap mask = bitmap(2, 2, 0xFF000000, 0x00000000, 0x80000000, 0xFF000000);
        // The mask lies at photo offset (1, 0), so cut(x, y) is photo(x + 1, y) with the mask's
        // alpha. The result takes the mask's size.
        Bitmap cut = ImageUtils.applyMask(photo, mask, 1, 0);
        assertEquals(2, cut.getWidth());
        assertEquals(0xFF000002, cut.getPixel(0, 0));
        assertEquals(0, cut.getPixel(1, 0) >>> 24);
        // photo(1, 1) is white, and mask alpha 0x80 gives 0x80FFFFFF.
        assertEquals(0x80FFFFFF, cut.getPixel(0, 1));
        assertEquals(0xFF000006, cut.getPixel(1, 1));
        // Where the mask hangs over the photo's edge, nothing is taken.
        assertEquals(0, ImageUtils.applyMask(photo, mask, 2, 1).getPixel(1, 1));
    }

    /**
     * xy holds x, y pairs, one per pointer, and pointer ids are 0 to n-1. An odd trailing value is
     * ignored.
     */
    public static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void photoMovesWithAFingerAndZoomsWithTwo() throws Exception {
        View photo = StickerTest.start().photoView;
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 25, 10));
        assertEquals(15, photo.getTranslationX(), 0);
        // The second finger goes down 20 px from the first.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 10, 10, 30, 10));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10, 50, 10));
        assertEquals(2, photo.getScaleX(), 0.01);
        // Fingers together would give a ratio of zero, yet the scale reads 0.5, so the zoom stops
        // at that lower bound.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10, 10, 10));
        assertEquals(0.5, photo.getScaleX(), 0.01);
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | 1 << 8, 10, 10, 10, 10));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 10, 10, 30, 10));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10, 50, 10));
        // A new pinch scales from the current 0.5: doubling the spacing again gives 1.
        assertEquals(1, photo.getScaleX(), 0.01);
    }
}
