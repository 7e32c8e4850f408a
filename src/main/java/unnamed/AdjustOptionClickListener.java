/*
 * Base for the adjust-row options. Each subclass passes a fixed mode number and its own icon and
 * label to the constructor, and reports its current level. A click routes all of these into the
 * activity's shared slider state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.birthday.photoframe.photoeditor.R;
import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * One option of the adjust row: it makes its mode the slider's editMode and shows the slider at
 * the option's level, with its title, and tints its own icon and label.
 */
public abstract class AdjustOptionClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;
    public final int mode;
    public final ImageView icon;
    public final TextView label;

    /**
     * mode, icon and label are fixed per subclass, while level() is read at click time; for
     * example, ContrastClickListener passes mode 2 and returns contrastLevel.
     */
    public AdjustOptionClickListener(ImgEditActivity activity, int mode, ImageView icon, TextView label) {
        this.activity = activity;
        this.mode = mode;
        this.icon = icon;
        this.label = label;
    }

    /** The level this option moves, 0 to 12. */
    public abstract int level();

    @Override
    public void onClick(View view) {
        activity.editMode = mode;
        activity.sliderPanel.setVisibility(View.VISIBLE);
        ImgEditActivity.updateAdjustTitle(activity);
        ImgEditActivity.updateSlider(activity, level());
        // The reset runs before the tint, so the tint set below is the last one applied to this
        // icon and label.
        ImgEditActivity.resetToolColors(activity);
        ImageTintHelper.setTint(activity, R.color.custom_main, icon);
        TextTintHelper.setTint(activity, R.color.custom_main, label);
    }
}
