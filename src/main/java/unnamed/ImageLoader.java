/*
 * Runs on a worker thread. run() works out the free space, and decode() reads the URI twice: first
 * the bounds, then a sampled decode, which it then shrinks to fit. Only a non-null bitmap is
 * posted to LoadCallback on the UI thread. Failures are printed and dropped, so the callback never
 * fires for an unreadable image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jm.birthday.photoframe.photoeditor.activities.ImgCropActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the picked image (file or content URI) off the UI thread, shrunk to fit the screen above
 * the crop screen's bottom bar, and hands it to the callback on the UI thread.
 */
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
        int maxW = DisplayUtils.getScreenWidth(activity);
        // Subtracts 56 dp for the bottom bar; a 2400 px tall screen at density 3 leaves 2232.
        int maxH = activity.getResources().getDisplayMetrics().heightPixels - DisplayUtils.dpToPx(activity, 56);
        final Bitmap bitmap;
        // RuntimeException also covers errors such as SecurityException thrown by the content
        // resolver; none of them reaches the callback.
        try {
            bitmap = decode(new int[]{maxW, maxH});
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return;
        }
        if (bitmap == null) {
            return;
        }
        // bitmap is final so this Runnable can capture it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(bitmap);
            }
        });
    }

    /** Sample-size decode within maxWH, then scaled down to fit it exactly; null if unreadable. */
    private Bitmap decode(int[] maxWH) throws IOException {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = BitmapUtils.sampleSize(options, maxWH);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        // A second stream is needed because the first was read and closed by the bounds pass.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            return null;
        }
        // Sampling may still leave the image over the limit. For example, 1600x1200 in 1080x2232
        // gives min(0.675, 1.86) = 0.675, so the image becomes 1080x810. Images that already fit
        // are not enlarged.
        float scale = Math.min((float) maxWH[0] / bitmap.getWidth(), (float) maxWH[1] / bitmap.getHeight());
        if (scale < 1) {
            // Math.max(1, …) stops a very thin image from rounding to a zero side, which
            // createScaledBitmap rejects.
            bitmap = ImageUtils.resize(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)));
        }
        return bitmap;
    }
}
