/*
 * Toggles the overlay text's white shadow and the circle button's icon, using the button's tag to
 * hold the on/off state.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;
import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * Toggles the preview's white shadow: tag 0 none, tag 1 radius 1.6 offset (4, 4).
 */
public class CircleClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public CircleClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any tag other than Integer 1, including no tag at all, counts as off, so the first click
        // turns the shadow on.
        if (Integer.valueOf(1).equals(activity.circleButton.getTag())) {
            activity.circleButton.setTag(0);
            activity.circleButton.setImageResource(R.drawable.btn_circle);
            // A zero radius removes the shadow layer, so the colour passed here has no effect.
            activity.overlayText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
        } else {
            activity.circleButton.setTag(1);
            activity.circleButton.setImageResource(R.drawable.btn_circle_pressed);
            activity.overlayText.setShadowLayer(1.6f, 4.0f, 4.0f, Color.WHITE);
        }
    }
}
