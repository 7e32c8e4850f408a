/*
 * Holds two bitmap helpers. One scales a bitmap to an exact size with filtering. The other builds
 * a mask cut pixel by pixel, keeping the photo's colour and multiplying its alpha by the mask's.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageUtils {
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The part of the photo under the mask placed at (x, y), cut by the mask's alpha: a mask-sized
     * picture, transparent where the mask is or where it hangs over the photo's edge.
     */
    public static Bitmap applyMask(Bitmap photo, Bitmap mask, int x, int y) {
        int w = mask.getWidth();
        int h = mask.getHeight();
        int[] maskPixels = new int[w * h];
        mask.getPixels(maskPixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int j = 0; j < h; j++) {
            int py = y + j;
            if (py < 0 || py >= photo.getHeight()) {
                // Rows and columns that fall off the photo are skipped and keep the array's
                // default 0, which is fully transparent.
                continue;
            }
            for (int i = 0; i < w; i++) {
                int px = x + i;
                if (px < 0 || px >= photo.getWidth()) {
                    continue;
                }
                int color = photo.getPixel(px, py);
                // The product of the two alphas is scaled back to 0..255: photo 255 and mask 128
                // give 128, and mask 0 gives 0.
                int alpha = (color >>> 24) * (maskPixels[j * w + i] >>> 24) / 255;
                out[j * w + i] = (alpha << 24) | (color & 0xFFFFFF);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
