/*
 * Highlights the Heart tool, sets editState to 2, shows both blur views, locks the tabs and starts
 * OverlayTask with the mask centred on the photo.
 */
package unnamed;

import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;
import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * The Heart tab: opens the blur panel (editState 2, tabs locked) showing the blurred photo with
 * the sharp heart in its middle.
 */
public class HeartTabClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public HeartTabClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImgEditActivity.resetToolColors(activity);
        ImageTintHelper.setTint(activity, R.color.custom_main, activity.heartIcon);
        TextTintHelper.setTint(activity, R.color.custom_main, activity.heartLabel);
        activity.editState = 2;
        activity.blurPanel.setVisibility(View.VISIBLE);
        activity.blurView.setVisibility(View.VISIBLE);
        // Keeps the other tools from being opened while the blur panel is up.
        activity.setTabsClickable(false);
        // Centring offset: a 1000 px wide photo and a 400 px mask give x = 300. A mask wider than
        // the photo gives a negative x.
        int x = (activity.photoBitmap.getWidth() - activity.maskBitmap.getWidth()) / 2;
        int y = (activity.photoBitmap.getHeight() - activity.maskBitmap.getHeight()) / 2;
        activity.new OverlayTask(x, y).execute();
    }
}
