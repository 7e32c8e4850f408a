/*
 * Click handler for the Adjust tab: it highlights the tab, records editState 3, hides controlPanel
 * and shows changePanel, then makes the tabs unclickable.
 */
package unnamed;

import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;
import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * The Adjust tab: editState 3 swaps the tab row for the row of adjust options and locks the tabs
 * until the menu's save or cancel, or back, closes it.
 */
public class AdjustTabClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public AdjustTabClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImgEditActivity.resetToolColors(activity);
        ImageTintHelper.setTint(activity, R.color.custom_main, activity.adjustIcon);
        TextTintHelper.setTint(activity, R.color.custom_main, activity.adjustLabel);
        activity.editState = 3;
        // The two panels trade visibility, so only one of the two rows is shown at a time.
        activity.controlPanel.setVisibility(View.GONE);
        activity.changePanel.setVisibility(View.VISIBLE);
        // Nothing in this listener makes the tabs clickable again; that is left to whatever closes
        // the adjust row.
        activity.setTabsClickable(false);
    }
}
