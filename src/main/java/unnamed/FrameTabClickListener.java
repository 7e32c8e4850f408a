/*
 * Clears every tool's tint, then tints only the Frame icon and label with custom_main. It then
 * swaps the bottom list's adapter back to frameAdapter so the frame thumbnails show again.
 */
package unnamed;

import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;
import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/** The Frame tab: puts the frame list back into the bottom list. */
public class FrameTabClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public FrameTabClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImgEditActivity.resetToolColors(activity);
        ImageTintHelper.setTint(activity, R.color.custom_main, activity.frameIcon);
        TextTintHelper.setTint(activity, R.color.custom_main, activity.frameLabel);
        activity.selectList.setAdapter(activity.frameAdapter);
    }
}
