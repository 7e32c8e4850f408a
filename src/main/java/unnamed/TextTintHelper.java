/*
 * Sets a TextView's text colour from a colour resource id, resolved with ContextCompat for the
 * given context.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextTintHelper {
    public static void setTint(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
