/*
 * Adjust option for contrast: mode 2 with the contrast icon and label, reporting contrastLevel as
 * the slider level.
 */
package unnamed;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/** Contrast, mode 2: moves contrastLevel. */
public class ContrastClickListener extends AdjustOptionClickListener {
    public ContrastClickListener(ImgEditActivity activity) {
        super(activity, 2, activity.contrastIcon, activity.contrastLabel);
    }

    @Override
    public int level() {
        return activity.contrastLevel;
    }
}
