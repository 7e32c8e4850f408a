/*
 * Custom view for drawing a freehand lasso over a photo. It sizes itself to the bitmap, so view
 * and photo coordinates match one to one. Touches extend a dashed outline path and a static point
 * list. Lifting the finger closes the path and paints it, filled, into the static mask that the
 * crop screen reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo at its pixel size and collects the finger's lasso in view (= photo) pixels.
 * The lasso is static, read by the crop screen's Done; a new view starts with none.
 */
public class CropView extends View {
    public static List<Point> points = new ArrayList<>();
    /** The closed lasso as an opaque shape on a transparent photo-sized bitmap, set on finger up. */
    public static Bitmap maskBitmap;
    public final Bitmap bitmap;
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        // The statics are shared by all instances, so creating a second view also clears the first
        // view's lasso.
        points = new ArrayList<>();
        maskBitmap = null;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        // Dashes are 10 px long with gaps of 20 px.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent's constraints never shrink the view; a
        // photo larger than the parent extends past it.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each down starts a new subpath while points keeps growing, so a second stroke
                // adds to the same list.
                path.moveTo(x, y);
                points.add(new Point(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                points.add(new Point(x, y));
                break;
            case MotionEvent.ACTION_UP:
                // close() joins the last point back to the first, so an open scribble still
                // encloses an area.
                path.close();
                // The mask is rebuilt from the whole path on every up, so after several strokes it
                // holds all of their shapes.
                maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
                // A default Paint has FILL style and an opaque black colour, so the inside of the
                // path becomes opaque.
                new Canvas(maskBitmap).drawPath(path, fill);
                break;
            default:
                // Other actions, such as cancel or extra pointers, are consumed without a redraw.
                return true;
        }
        invalidate();
        return true;
    }
}
