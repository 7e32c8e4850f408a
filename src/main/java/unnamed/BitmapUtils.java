/*
 * Two-pass decoding for files and assets. The first pass reads only the image size. sampleSize
 * turns that size and the width/height bounds into a power-of-two inSampleSize, and the second
 * pass decodes the pixels with it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images within bounds: the sample size doubles while both half sides still exceed the
 * bounds, as the editor does for its mask.
 */
public class BitmapUtils {
    /**
     * maxWH is {maxWidth, maxHeight}.
     */
    public static Bitmap decodeFile(int[] maxWH, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxWH);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Returns null when the asset can't be read. */
    public static Bitmap decodeAsset(Context context, int[] maxWH, String asset) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The asset is opened twice because the bounds pass uses up the first stream.
            try (InputStream in = context.getAssets().open(asset)) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options, maxWH);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getAssets().open(asset)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Example: a 4000 x 3000 image with bounds 1000 x 1000 has halves of 2000 and 1500. With
     * sample 1, both exceed the bounds, so it doubles to 2. With sample 2, 1500 / 2 = 750 no
     * longer exceeds 1000, so 2 is returned and the decode is 2000 x 1500. An image within both
     * bounds keeps 1.
     */
    static int sampleSize(BitmapFactory.Options options, int[] maxWH) {
        int sampleSize = 1;
        if (options.outHeight > maxWH[1] || options.outWidth > maxWH[0]) {
            int halfWidth = options.outWidth / 2;
            int halfHeight = options.outHeight / 2;
            // Both halves must still exceed the bounds for another doubling, so the decoded size
            // can stay up to about twice the bounds.
            while (halfHeight / sampleSize > maxWH[1] && halfWidth / sampleSize > maxWH[0]) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }
}
