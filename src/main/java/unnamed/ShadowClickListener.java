/*
 * Opens the Shadow option through AdjustOptionClickListener with mode 5, its icon and label, and
 * level() starts the slider there.
 */
package unnamed;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/** Shadow, mode 5: moves shadowLevel. */
public class ShadowClickListener extends AdjustOptionClickListener {
    public ShadowClickListener(ImgEditActivity activity) {
        super(activity, 5, activity.shadowIcon, activity.shadowLabel);
    }

    @Override
    public int level() {
        return activity.shadowLevel;
    }
}
