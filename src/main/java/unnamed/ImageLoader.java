package unnamed;

import android.net.Uri;

import com.jm.birthday.photoframe.photoeditor.activities.ImgCropActivity;

public class ImageLoader implements Runnable {
    public final ImgCropActivity activity;
    public final Uri uri;
    public final LoadCallback callback;

    public ImageLoader(ImgCropActivity activity, Uri uri, LoadCallback callback) {
        this.activity = activity;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
