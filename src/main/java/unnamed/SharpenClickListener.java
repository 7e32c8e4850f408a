/*
 * Opens the Sharpen option through AdjustOptionClickListener with mode 3. SliderChangeListener
 * also stores mode 3 in exposureLevel, so both sides read the same field.
 */
package unnamed;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/** Sharpen, mode 3: moves exposureLevel. */
public class SharpenClickListener extends AdjustOptionClickListener {
    public SharpenClickListener(ImgEditActivity activity) {
        super(activity, 3, activity.sharpenIcon, activity.sharpenLabel);
    }

    @Override
    public int level() {
        return activity.exposureLevel;
    }
}
