/*
 * Cycles the preview font through the asset fonts. The list is loaded into the activity on first
 * use, and the position is kept in the activity so it persists across listener instances.
 */
package unnamed;

import android.view.View;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

import java.io.IOException;

/**
 * Moves the preview to the next font of assets/fonts, back to the first after the last.
 */
public class ChangeFontClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public ChangeFontClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // If listing fails, the click returns without changes and fontNames stays null, so the
            // next click tries again.
            if (activity.fontNames == null) {
                activity.fontNames = activity.getAssets().list("fonts");
            }
        } catch (IOException e) {
            return;
        }
        if (activity.fontNames.length == 0) {
            return;
        }
        // Example: with 3 fonts and fontPosition 2, (2 + 1) % 3 = 0 wraps back to the first font.
        activity.fontPosition = (activity.fontPosition + 1) % activity.fontNames.length;
        activity.setTextStyle("", "fonts/" + activity.fontNames[activity.fontPosition], "");
    }
}
