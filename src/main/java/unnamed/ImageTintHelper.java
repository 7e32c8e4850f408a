/*
 * Tints an ImageView with a colour resource looked up through ContextCompat, using
 * setColorFilter's default SRC_ATOP mode.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class ImageTintHelper {
    public static void setTint(Context context, int colorRes, ImageView imageView) {
        imageView.setColorFilter(ContextCompat.getColor(context, colorRes));
    }
}
