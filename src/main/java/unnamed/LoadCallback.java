/*
 * Stores the bitmap and its size on the crop activity before calling reloadCropView, which can
 * then read them. Must be called on the UI thread, as ImageLoader does.
 */
package unnamed;

import android.graphics.Bitmap;

import com.jm.birthday.photoframe.photoeditor.activities.ImgCropActivity;

/** Receives the decoded photo on the UI thread and shows it on the crop screen. */
public class LoadCallback {
    public final ImgCropActivity activity;

    public LoadCallback(ImgCropActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(Bitmap bitmap) {
        activity.sourceBitmap = bitmap;
        activity.imageWidth = bitmap.getWidth();
        activity.imageHeight = bitmap.getHeight();
        activity.reloadCropView();
    }
}
