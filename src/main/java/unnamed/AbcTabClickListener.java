/*
 * Click handler for the Abc tab: it highlights the tab, opens the text panel and then runs a
 * ChangeColorClickListener with the same view.
 */
package unnamed;

import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;
import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * The Abc tab: opens the text panel for a new text with the colour list shown.
 */
public class AbcTabClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public AbcTabClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImgEditActivity.resetToolColors(activity);
        ImageTintHelper.setTint(activity, R.color.custom_main, activity.abcIcon);
        TextTintHelper.setTint(activity, R.color.custom_main, activity.abcLabel);
        // The order matters: the panel opens first, and then the colour listener hides the input
        // and shows the palette, so the colour list is what ends up in view.
        TextTabClickListener.openTextPanel(activity);
        new ChangeColorClickListener(activity).onClick(view);
    }
}
