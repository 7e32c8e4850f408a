package unnamed;

import android.view.View;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

public class HighlightClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public HighlightClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
