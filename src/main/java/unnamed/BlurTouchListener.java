package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

public class BlurTouchListener implements View.OnTouchListener {
    public final ImgEditActivity activity;

    public BlurTouchListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
