/*
 * Separable box blur: one horizontal pass goes into a temp array and one vertical pass comes back.
 * Each pass averages every channel over a window that is clipped at the image edges.
 */
package unnamed;

import android.graphics.Bitmap;

public class BlurUtils {
    /**
     * A box blur of the given radius, across then down, into a mutable copy of the same size.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // First pass over the rows: runs of w pixels spaced 1 apart, with h runs starting w apart.
        boxBlur(pixels, temp, w, h, 1, w, radius);
        // Second pass over the columns: runs of h pixels spaced w apart, with w runs starting 1
        // apart, written back into pixels.
        boxBlur(temp, pixels, h, w, w, 1, radius);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each of `lines` runs of `length` pixels (step apart, runs lineStep apart). */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                // Near the edges the window is clipped, so fewer samples are averaged; with radius
                // 2, pixel 0 averages pixels 0 to 2, so n = 3.
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                int n = to - from + 1;
                // Integer division truncates each channel's average, and alpha is averaged too, so
                // transparent neighbours thin out opaque edges.
                out[base + i * step] = (a / n << 24) | (r / n << 16) | (g / n << 8) | (b / n);
            }
        }
    }
}
