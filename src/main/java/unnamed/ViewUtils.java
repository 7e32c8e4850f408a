/*
 * Each method fills a fresh two-slot array from getLocationInWindow and returns one slot: index 0
 * is x, index 1 is y.
 */
package unnamed;

import android.view.View;

/**
 * A view's place in its window, so window touch points turn into the view's own coordinates.
 */
public class ViewUtils {
    public static int getOffsetX(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    public static int getOffsetY(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
