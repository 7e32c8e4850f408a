package unnamed;

import android.view.View;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

public class SharpenClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public SharpenClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
