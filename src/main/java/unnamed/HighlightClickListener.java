/*
 * Opens the Highlight option through AdjustOptionClickListener with mode 4. SliderChangeListener
 * writes mode 4 back into highlightLevel.
 */
package unnamed;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/** Highlight, mode 4: moves highlightLevel. */
public class HighlightClickListener extends AdjustOptionClickListener {
    public HighlightClickListener(ImgEditActivity activity) {
        super(activity, 4, activity.highlightIcon, activity.highlightLabel);
    }

    @Override
    public int level() {
        return activity.highlightLevel;
    }
}
