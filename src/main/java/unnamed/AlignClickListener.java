package unnamed;

import android.view.View;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

public class AlignClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public AlignClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
