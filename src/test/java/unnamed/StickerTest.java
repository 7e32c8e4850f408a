/*
 * Drives the photo editor to test text stickers. start() writes a half-black, half-white PNG and
 * opens ImgEditActivity on it, then waits for the photo layer to load. Touches are dispatched to
 * the whole activity at photoLayer coordinates shifted by ViewUtils offsets, so they pass through
 * the activity's normal touch handling. addText goes through the text tab, the input field and the
 * save menu item. sticker() finds the one StickerView child so the tests can check its box, text,
 * style, flip and size.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;
import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /** The editor on a 100x100 PNG, black on the left half, white on the right, set up. */
    static ImgEditActivity start() throws Exception {
        // Columns 0 to 49 are black and 50 to 99 are white, opaque.
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 100 * 100; i++) {
            image.setRGB(i % 100, i / 100, i % 100 < 50 ? 0xFF000000 : 0xFFFFFFFF);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(image, "png", file);
        ImgEditActivity activity = Robolectric.buildActivity(ImgEditActivity.class, new Intent().setData(Uri.fromFile(file))).setup().get();
        // The photo loads in the background. The loop polls up to about five seconds until
        // photoLayer exists, then idles once more so the options menu is created.
        for (int i = 0; i < 500 && activity.photoLayer == null; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
        assertNotNull(activity.saveMenuItem);
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap through the activity at a point of photoLayer. */
    static void tap(ImgEditActivity activity, int x, int y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static void touch(ImgEditActivity activity, int action, float x, float y) {
        // The offsets turn a point in photoLayer into a window point, because the event goes to
        // the activity, not to the layer.
        x += ViewUtils.getOffsetX(activity.photoLayer);
        y += ViewUtils.getOffsetY(activity.photoLayer);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static StickerView sticker(ImgEditActivity activity) {
        StickerView found = null;
        for (int i = 0; i < activity.photoLayer.getChildCount(); i++) {
            if (activity.photoLayer.getChildAt(i) instanceof StickerView) {
                // There must be at most one sticker, and null means none.
                assertEquals(null, found);
                found = (StickerView) activity.photoLayer.getChildAt(i);
            }
        }
        return found;
    }

    /** Text tab, typing, then the menu's save. */
    static StickerView addText(ImgEditActivity activity, String text) {
        activity.textTab.performClick();
        idle();
        // editState 1 is the text-editing state the text tab enters.
        assertEquals(1, activity.editState);
        activity.textInput.setText(text);
        activity.onOptionsItemSelected(activity.saveMenuItem);
        idle();
        return sticker(activity);
    }

    @Test
    public void typedTextBecomesAStickerThatReopensAndDeletes() throws Exception {
        ImgEditActivity activity = start();
        StickerView sticker = addText(activity, "Hi");
        assertEquals("Hi", sticker.getText());
        assertEquals(View.GONE, activity.textPanel.getVisibility());

        Rect rect = sticker.getContentRect();
        // Two taps at the centre reopen the sticker for editing, with its text back in the panel.
        tap(activity, rect.centerX(), rect.centerY());
        tap(activity, rect.centerX(), rect.centerY());
        assertEquals(View.VISIBLE, activity.textPanel.getVisibility());
        assertEquals("Hi", activity.textInput.getText().toString());
        assertEquals(true, sticker.editing);
        // Back closes the panel without removing the sticker.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();

        // A tap on the top-left corner of the box removes the sticker.
        tap(activity, rect.left, rect.top);
        assertEquals(null, sticker(activity));
    }

    @Test
    public void emptyTextAddsNoSticker() throws Exception {
        ImgEditActivity activity = start();
        activity.abcTab.performClick();
        idle();
        activity.onOptionsItemSelected(activity.saveMenuItem);
        idle();
        assertEquals(null, sticker(activity));
        assertEquals(View.GONE, activity.textPanel.getVisibility());
        // With no text, saving closes the panel and goes back to state 0.
        assertEquals(0, activity.editState);
    }

    @Test
    public void panelToolsStyleTheTextAndTheSticker() throws Exception {
        ImgEditActivity activity = start();
        activity.textTab.performClick();
        activity.textInput.setText("A");
        assertEquals("A", activity.overlayText.getText().toString());
        activity.alignButton.performClick();
        // One press of align sets left gravity, which the sticker stores as align 2.
        assertEquals(Gravity.LEFT, activity.overlayText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        activity.circleButton.performClick();
        assertEquals(1.6f, activity.overlayText.getShadowRadius(), 0);
        activity.findViewById(R.id.ivChangeColor).performClick();
        idle();
        // Colour list item 3 is red, and the sticker keeps it as the string "#FF0000".
        activity.textList.getChildAt(3).performClick();
        assertEquals(0xFFFF0000, activity.overlayText.getCurrentTextColor());
        activity.findViewById(R.id.ivChangeFont).performClick();
        String font = activity.fontPath;
        // Each press of the font button moves to another font, so two presses give a different
        // fontPath.
        activity.findViewById(R.id.ivChangeFont).performClick();
        assertNotEquals(font, activity.fontPath);
        activity.onOptionsItemSelected(activity.saveMenuItem);
        idle();
        StickerView sticker = sticker(activity);
        assertEquals(2, sticker.getAlign());
        assertEquals(1, sticker.getCircle());
        assertEquals("#FF0000", sticker.getColor());
    }

    @Test
    public void fingersMoveTurnAndFlipASticker() throws Exception {
        ImgEditActivity activity = start();
        StickerView sticker = addText(activity, "A");
        Rect rect = sticker.getContentRect();
        touch(activity, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        touch(activity, MotionEvent.ACTION_MOVE, rect.centerX() + 10, rect.centerY());
        touch(activity, MotionEvent.ACTION_UP, rect.centerX() + 10, rect.centerY());
        // A 10 px drag from the centre moves the box by exactly 10 px, with no change in size.
        rect.offset(10, 0);
        assertEquals(rect, sticker.getContentRect());
        // A tap on the bottom-left corner flips the sticker.
        tap(activity, rect.left, rect.bottom);
        assertEquals(true, sticker.flipped);
        // The rotate control pulled to twice its distance from the centre doubles the size.
        touch(activity, MotionEvent.ACTION_DOWN, rect.right, rect.bottom);
        touch(activity, MotionEvent.ACTION_MOVE, 2 * rect.right - rect.centerX(), 2 * rect.bottom - rect.centerY());
        touch(activity, MotionEvent.ACTION_UP, 2 * rect.right - rect.centerX(), 2 * rect.bottom - rect.centerY());
        // Width is compared with a 2 px tolerance for rounding.
        assertEquals(2 * rect.width(), sticker.getContentRect().width(), 2);
    }
}
