/*
 * Ignores touches until bitmapsReady is set and consumes every event either way. The activity's
 * photoBitmap and maskBitmap supply the sizes for the mapping.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * A touch on blurView moves the sharp heart there: the point is mapped from the view to the
 * photo (shown fit-centre) and OverlayTask runs with the mask centred on it, one task at a time.
 */
public class BlurTouchListener implements View.OnTouchListener {
    public final ImgEditActivity activity;

    public BlurTouchListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && activity.bitmapsReady) {
            int w = activity.photoBitmap.getWidth();
            int h = activity.photoBitmap.getHeight();
            // Fit-centre uses the smaller ratio. Example: a 1000 x 500 view showing a 2000 x 2000
            // photo gives scale 0.25, so the image is 500 px wide with 250 px bars on each side; a
            // touch at x 500 maps to (500 - 250) / 0.25 = 1000.
            float scale = Math.min((float) view.getWidth() / w, (float) view.getHeight() / h);
            float x = (event.getX() - (view.getWidth() - w * scale) / 2) / scale;
            float y = (event.getY() - (view.getHeight() - h * scale) / 2) / scale;
            // Subtracting half the mask size puts the mask's centre, not its top-left corner, at
            // (x, y). A new task starts for every down or move event.
            activity.new OverlayTask((int) x - activity.maskBitmap.getWidth() / 2, (int) y - activity.maskBitmap.getHeight() / 2).execute();
        }
        return true;
    }
}
