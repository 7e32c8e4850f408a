/*
 * Click handler that steps the align button's tag through 1, 2, 3 and back to 1, setting the
 * overlay text's gravity and the button's icon to match each step.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;
import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * Cycles the preview's alignment: tag 1 centre, 2 left, 3 right.
 */
public class AlignClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public AlignClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Object tag = activity.alignButton.getTag();
        // Comparing with Integer.valueOf(1).equals(tag) avoids a null dereference: a button with
        // no tag, or with a tag of another type, falls through to the last branch.
        if (Integer.valueOf(1).equals(tag)) {
            activity.alignButton.setTag(2);
            activity.overlayText.setGravity(Gravity.LEFT);
            activity.alignButton.setImageResource(R.drawable.btn_alignleft);
        } else if (Integer.valueOf(2).equals(tag)) {
            activity.alignButton.setTag(3);
            activity.overlayText.setGravity(Gravity.RIGHT);
            activity.alignButton.setImageResource(R.drawable.btn_alignright);
        } else {
            activity.alignButton.setTag(1);
            activity.overlayText.setGravity(Gravity.CENTER);
            activity.alignButton.setImageResource(R.drawable.btn_aligncenter);
        }
    }
}
