/*
 * Opens the Exposure option through AdjustOptionClickListener with mode 1, its icon and its label,
 * and level() gives the slider's starting value.
 */
package unnamed;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/** Exposure, mode 1: moves brightnessLevel (centre 6). */
public class ExposureClickListener extends AdjustOptionClickListener {
    public ExposureClickListener(ImgEditActivity activity) {
        super(activity, 1, activity.exposureIcon, activity.exposureLabel);
    }

    @Override
    public int level() {
        return activity.brightnessLevel;
    }
}
