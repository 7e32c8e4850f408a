package unnamed;

import android.view.View;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

public class CircleClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public CircleClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
