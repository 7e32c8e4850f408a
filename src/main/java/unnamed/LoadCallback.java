package unnamed;

import android.graphics.Bitmap;

import com.jm.birthday.photoframe.photoeditor.activities.ImgCropActivity;

public class LoadCallback {
    public final ImgCropActivity activity;

    public LoadCallback(ImgCropActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(Bitmap bitmap) {
    }
}
