/*
 * Static screen-metric helpers; dpToPx rounds to the nearest pixel, so 1 dp at density 2.75 gives
 * 3 px.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
