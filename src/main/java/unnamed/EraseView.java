/*
 * Editable image view for erasing and restoring pixels by touch. Edits go straight into an int
 * pixel array, which is then copied into the shown bitmap. Each stroke or fill is also recorded as
 * a Step in history, and historyIndex marks the last applied step. applyHistory replays the kept
 * steps over the untouched original, which is how undo and redo take effect. setSourceBitmap must
 * run before touches do anything, since pixels stays null until then.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The erase screen's picture at its pixel size. Strokes and fills change a pixel array and are
 * kept as history steps; the picture is rebuilt from sourceBitmap and steps 0..historyIndex.
 * MODE: 0 zoom (no editing), 1 manual erase, 2 auto colour erase, 4 restore.
 */
public class EraseView extends ImageView {
    /** One stroke (modes 1 and 4: brush centres and radius) or fill (mode 2: point, threshold). */
    public static class Step {
        /**
         * radius is used by the brush modes and threshold by mode 2; both are copied from the view
         * when the step starts, so later changes to the view's settings do not alter recorded
         * steps when they are replayed.
         */
        public final int mode, radius, threshold;
        /**
         * A brush stroke records every sampled finger position, while a fill records only its down
         * point.
         */
        public final List<Point> points = new ArrayList<>();

        public Step(int mode, int radius, int threshold) {
            this.mode = mode;
            this.radius = radius;
            this.threshold = threshold;
        }
    }

    /**
     * Within this class only setSourceBitmap reads it; rebuilds start from original, which holds
     * the same pixels as an array.
     */
    public Bitmap sourceBitmap;
    /** The edited picture, shown while editing and returned by getFinalBitmap. */
    public Bitmap bitmap;
    public List<Step> history = new ArrayList<>();
    /**
     * -1 means no step is applied. Steps after this index are undone but stay in the list until
     * the next touch drops them.
     */
    public int historyIndex = -1;
    /** The brush sits offset px above the finger (below when negative). */
    public int offset;
    /**
     * Brush radius in pixels for new steps.
     */
    public int radius = 20;
    /** The largest difference in any colour channel that auto erase takes as the same colour. */
    public int threshold = 30;
    public int mode = 1;
    public boolean editing = true;
    public int width, height;
    /**
     * pixels is the row-major, width * height working copy that steps modify. original holds the
     * source pixels, which restore copies back and every replay starts from.
     */
    public int[] pixels, original;
    /**
     * The step being drawn, or null between touches; onDraw shows the brush only while it is set.
     */
    public Step current;
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraseView(Context context) {
        super(context);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setColor(Color.RED);
    }

    /** Shows a mutable copy of the picture; the copy is the untouched source of every rebuild. */
    public void setSourceBitmap(Bitmap source) {
        // Copying to a mutable ARGB_8888 bitmap leaves the caller's bitmap unchanged.
        sourceBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        width = source.getWidth();
        height = source.getHeight();
        original = new int[width * height];
        sourceBitmap.getPixels(original, 0, width, 0, 0, width, height);
        pixels = original.clone();
        // A second copy serves as the displayed bitmap, so the setPixels writes never reach
        // sourceBitmap.
        bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Loading a new picture discards all history.
        history.clear();
        historyIndex = -1;
        setImageBitmap(bitmap);
    }

    /** Rebuilds the picture from sourceBitmap and history steps 0..historyIndex. */
    public void applyHistory() {
        // Starting from a fresh clone of original means undone steps leave no trace.
        pixels = original.clone();
        // Example: with 3 steps and historyIndex 1, steps 0 and 1 are replayed and the third is
        // undone; the size check keeps an index past the end from failing.
        for (int s = 0; s <= historyIndex && s < history.size(); s++) {
            Step step = history.get(s);
            for (int i = 0; i < step.points.size(); i++) {
                // Points are replayed in order, so brush segments join exactly as they did when
                // drawn.
                apply(step, i);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        setImageBitmap(bitmap);
    }

    public Bitmap getFinalBitmap() {
        return bitmap;
    }

    public int getOffset() {
        return offset;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false in zoom mode, while editing is off, or before a bitmap is set lets the
        // event pass to other handlers.
        if (!editing || mode == 0 || pixels == null) {
            return false;
        }
        // The offset lifts the edit point above the finger: with offset 100, a touch at y 500
        // edits y 400.
        Point point = new Point((int) event.getX(), (int) event.getY() - offset);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new step drops the undone steps after historyIndex.
                history.subList(historyIndex + 1, history.size()).clear();
                current = new Step(mode, radius, threshold);
                history.add(current);
                historyIndex = history.size() - 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A fill acts only on its down point, so moves are ignored in mode 2, as is a move
                // with no started step.
                if (current == null || mode == 2) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the stroke hides the brush circle on the next draw.
                current = null;
                invalidate();
                return true;
            default:
                return true;
        }
        // Down and move both reach this point: the point is recorded and only its new segment is
        // applied, leaving earlier points untouched.
        current.points.add(point);
        apply(current, current.points.size() - 1);
        // The whole array is copied into the bitmap for every point.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        setImageBitmap(bitmap);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The brush outline is drawn at the last point of an active brush stroke, using the step's
        // radius.
        if (current != null && current.mode != 2 && !current.points.isEmpty()) {
            Point p = current.points.get(current.points.size() - 1);
            canvas.drawCircle(p.x, p.y, current.radius, brushPaint);
        }
    }

    /** Applies point i of a step: a fill, or the brush along the segment from point i - 1. */
    private void apply(Step step, int i) {
        Point p = step.points.get(i);
        if (step.mode == 2) {
            fill(p.x, p.y, step.threshold);
            return;
        }
        // The first point has no predecessor, so it dabs only at itself.
        Point from = i == 0 ? p : step.points.get(i - 1);
        // Dabs are spaced at most half the radius apart so the stroke has no gaps. Example: a 50
        // px move with radius 20 gives ceil(50 / 10) = 5 dabs. A radius below 2 uses a spacing of
        // 1, and a zero-length move still gives one dab.
        int n = Math.max(1, (int) Math.ceil(Math.hypot(p.x - from.x, p.y - from.y) / Math.max(1, step.radius / 2)));
        for (int k = 1; k <= n; k++) {
            // k starts at 1 because the segment's start was already dabbed as the end of the
            // previous segment; integer division truncates positions toward zero.
            dab(from.x + (p.x - from.x) * k / n, from.y + (p.y - from.y) * k / n, step.radius, step.mode == 4);
        }
    }

    /** Clears (or restores from the original) the pixels within radius of (cx, cy). */
    private void dab(int cx, int cy, int r, boolean restore) {
        // The loops clip the square around the circle to the image, so dabs near or past an edge
        // stay inside the array.
        for (int y = Math.max(0, cy - r); y <= Math.min(height - 1, cy + r); y++) {
            for (int x = Math.max(0, cx - r); x <= Math.min(width - 1, cx + r); x++) {
                // The test uses squared distance, so no square root is needed, and pixels exactly
                // r away count as inside.
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
                    // Erasing writes 0, which is fully transparent; restoring copies the original
                    // pixel back.
                    pixels[y * width + x] = restore ? original[y * width + x] : 0;
                }
            }
        }
    }

    /** Clears the pixels connected to (x, y) whose colour is within threshold of its colour. */
    private void fill(int x, int y, int threshold) {
        // Nothing happens outside the picture or on a pixel that is already transparent, so a fill
        // started on an erased spot does not spread.
        if (x < 0 || y < 0 || x >= width || y >= height || pixels[y * width + x] >>> 24 == 0) {
            return;
        }
        // Every neighbour is compared with this start colour rather than with the pixel it was
        // reached from, so a fill cannot creep gradually along a gradient.
        int target = pixels[y * width + x];
        // seen ensures each index is pushed at most once, so a stack of width * height entries
        // cannot overflow.
        int[] stack = new int[width * height];
        boolean[] seen = new boolean[width * height];
        int top = 0;
        stack[top++] = y * width + x;
        seen[y * width + x] = true;
        while (top > 0) {
            int i = stack[--top];
            pixels[i] = 0;
            int px = i % width;
            // Left and right are blocked at the row edges so the fill does not wrap onto the next
            // row; up and down indices that fall out of range are caught by the bounds check
            // below.
            int[] next = {px > 0 ? i - 1 : -1, px < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int j : next) {
                if (j >= 0 && j < pixels.length && !seen[j] && isSimilarColor(pixels[j], target, threshold)) {
                    seen[j] = true;
                    stack[top++] = j;
                }
            }
        }
    }

    private static boolean isSimilarColor(int color, int target, int threshold) {
        // Alpha is not compared, except that fully transparent pixels never match; each of red,
        // green and blue may differ by up to threshold, so with threshold 30 a channel of 200
        // matches 170 to 230.
        return color >>> 24 != 0
                && Math.abs(((color >> 16) & 0xFF) - ((target >> 16) & 0xFF)) <= threshold
                && Math.abs(((color >> 8) & 0xFF) - ((target >> 8) & 0xFF)) <= threshold
                && Math.abs((color & 0xFF) - (target & 0xFF)) <= threshold;
    }
}
