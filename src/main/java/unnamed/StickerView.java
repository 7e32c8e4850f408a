/*
 * Position is kept as centre, scale, angle and a mirror flag, and everything else is derived from
 * them. corner() turns the half-size offsets by angle, and corners() and getContentRect() build on
 * it. Drawing and every hit test call place() first, so nothing is measured before the bitmap is
 * fitted. A touch picks its mode on ACTION_DOWN and acts on it in MOVE and UP. Focus, not the
 * editing flag, decides whether the controls are drawn and usable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A text or frame sticker over the photo. It fills its parent's photo area and draws its bitmap
 * centred at (centerX, centerY), scaled, turned and maybe mirrored. While focused it shows four
 * controls at the corners of its box: delete (top left), edit (top right), rotate (bottom right)
 * and flip (bottom left). The hit tests take points in the parent's coordinates.
 */
public class StickerView extends View {
    static final int NONE = 0, DRAG = 1, ROTATE = 2, DELETE = 3, FLIP = 4;

    public final boolean isText;
    public boolean editing;
    /**
     * These text settings are only stored and returned here; only color affects drawing, and only
     * for frame stickers.
     */
    public String text = "";
    public String color = "";
    public String font = "";
    public int align = 1;
    public int circle;
    public Bitmap bitmap;
    /** False until the bitmap has been centred and fitted in the laid-out view. */
    public boolean placed;
    /**
     * scale is relative to the bitmap's pixel size. angle is in degrees and turns clockwise on
     * screen, because y points down.
     */
    public float centerX, centerY, scale = 1, angle;
    public boolean flipped;
    /**
     * The hit tests accept 1.5 times this radius, e.g. 54 px at density 3.
     */
    public final float iconRadius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int mode = NONE;
    /**
     * Saved at ACTION_DOWN: the last point for drag deltas, plus the angle, scale, finger angle
     * and finger distance that rotation is measured against.
     */
    public float lastX, lastY, startAngle, startScale, downAngle, downDistance;

    public StickerView(Context context, boolean isText) {
        super(context);
        this.isText = isText;
        this.iconRadius = DisplayUtils.dpToPx(context, 12);
        iconPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 2));
        // Calls super so the override's invalidate() is skipped during construction; the sticker
        // starts with its controls hidden.
        super.setFocusable(false);
    }

    /** Shows a frame from the assets, fitted to the view. */
    public void setFrame(String path) {
        // Decoded within 1440x1440 whatever the view's size, and place() then fits it. placed is
        // reset so the new frame is centred and fitted again.
        bitmap = BitmapUtils.decodeAsset(getContext(), new int[]{1440, 1440}, path);
        placed = false;
        place();
        invalidate();
    }

    /** A new text is centred; an edited one keeps its place, turn and scale. */
    public void setTextBitmap(Bitmap bitmap, boolean isNew) {
        this.bitmap = bitmap;
        // With isNew false, centre, scale and angle stay. Because scale is per pixel, a bitmap of
        // a different size then draws larger or smaller in proportion.
        if (isNew) {
            placed = false;
            place();
        }
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    /** A frame sticker is recoloured; a text sticker only keeps the colour its bitmap has. */
    public void setColor(String color) {
        this.color = color;
        if (!isText) {
            // MULTIPLY keeps black and turns white into the chosen colour. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY));
            invalidate();
        }
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getCircle() {
        return circle;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }

    public void setEdit(boolean editing) {
        this.editing = editing;
    }

    /** Focus shows the controls. */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        invalidate();
    }

    public boolean isOnDeleteIcon(int x, int y) {
        // Subtracting getLeft() and getTop() turns a parent point into view coordinates.
        // onTouchEvent already has view coordinates and calls onCorner directly.
        return onCorner(-1, -1, x - getLeft(), y - getTop());
    }

    public boolean isOnEditIcon(int x, int y) {
        return onCorner(1, -1, x - getLeft(), y - getTop());
    }

    public boolean isOnRotateIcon(int x, int y) {
        return onCorner(1, 1, x - getLeft(), y - getTop());
    }

    public boolean isOnFlipIcon(int x, int y) {
        return onCorner(-1, 1, x - getLeft(), y - getTop());
    }

    /** The bounds of the drawn bitmap in the parent's coordinates. */
    public Rect getContentRect() {
        // Placing first keeps the rect right even before the first draw. With no bitmap the rect
        // is empty and contains no point.
        place();
        if (bitmap == null) {
            return new Rect();
        }
        float[] p = corners();
        // Bounding box of the turned corners: a 100x100 box turned 45° spans about 141 px each
        // way.
        float left = Math.min(Math.min(p[0], p[2]), Math.min(p[4], p[6]));
        float right = Math.max(Math.max(p[0], p[2]), Math.max(p[4], p[6]));
        float top = Math.min(Math.min(p[1], p[3]), Math.min(p[5], p[7]));
        float bottom = Math.max(Math.max(p[1], p[3]), Math.max(p[5], p[7]));
        // The (int) cast cuts left and top down, and ceil rounds right and bottom up, so for
        // non-negative values the rect covers the drawn area. It is then shifted into parent
        // coordinates.
        return new Rect((int) left + getLeft(), (int) top + getTop(), (int) Math.ceil(right) + getLeft(), (int) Math.ceil(bottom) + getTop());
    }

    /** Centres and fits the bitmap once the view has a size: a text to 4/5, a frame to all of it. */
    void place() {
        // Waits for a measured view, because a zero side would give scale 0.
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        // A 540x200 text in a 1080x1600 view gives min(2, 8) × 0.8 = 1.6. A 1440x1440 frame in the
        // same view gives min(0.75, 1.11) = 0.75.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()) * (isText ? 0.8f : 1f);
        angle = 0;
        placed = true;
    }

    /** The box's corner (sx, sy), each -1 or 1, in view coordinates. */
    float[] corner(int sx, int sy) {
        float dx = sx * bitmap.getWidth() * scale / 2;
        float dy = sy * bitmap.getHeight() * scale / 2;
        double r = Math.toRadians(angle);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        // Rotates (dx, dy) by angle and adds the centre. Flipping does not move the box, because
        // mirroring a rectangle about its centre gives the same rectangle.
        return new float[]{centerX + dx * cos - dy * sin, centerY + dx * sin + dy * cos};
    }

    /** Top left, top right, bottom right, bottom left, as x, y pairs. */
    float[] corners() {
        float[] topLeft = corner(-1, -1), topRight = corner(1, -1);
        float[] bottomRight = corner(1, 1), bottomLeft = corner(-1, 1);
        return new float[]{topLeft[0], topLeft[1], topRight[0], topRight[1],
                bottomRight[0], bottomRight[1], bottomLeft[0], bottomLeft[1]};
    }

    boolean onCorner(int sx, int sy, float x, float y) {
        place();
        if (bitmap == null) {
            return false;
        }
        float[] c = corner(sx, sy);
        // A point counts as on the control within 1.5 times the drawn circle's radius.
        return Math.hypot(x - c[0], y - c[1]) <= iconRadius * 1.5f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits the bitmap when the view first gets a size. Later size changes do nothing, because
        // placed stays true.
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        place();
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // The order matters: centre the bitmap on the origin, scale it (a negative x mirrors it),
        // rotate it, then move it to the centre. This way flip and turn both happen about the
        // sticker's middle.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(flipped ? -scale : scale, scale);
        matrix.postRotate(angle);
        matrix.postTranslate(centerX, centerY);
        canvas.drawBitmap(bitmap, matrix, paint);
        // An unfocused sticker draws only its bitmap.
        if (!isFocusable()) {
            return;
        }
        float[] p = corners();
        iconPaint.setColor(Color.WHITE);
        // Joins each corner to the next, and % 8 wraps the last corner back to the first to close
        // the outline.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], iconPaint);
        }
        // Colours follow the corner order: delete red, edit blue, rotate green, flip magenta.
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA};
        float g = iconRadius / 2;
        for (int i = 0; i < 4; i++) {
            float x = p[2 * i], y = p[2 * i + 1];
            iconPaint.setStyle(Paint.Style.FILL);
            iconPaint.setColor(colors[i]);
            canvas.drawCircle(x, y, iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            iconPaint.setStyle(Paint.Style.STROKE);
            // Glyphs: an X for delete, a slash for edit, a ring for rotate and a plus for flip.
            if (i == 0) {
                canvas.drawLine(x - g, y - g, x + g, y + g, iconPaint);
                canvas.drawLine(x - g, y + g, x + g, y - g, iconPaint);
            } else if (i == 1) {
                canvas.drawLine(x - g, y + g, x + g, y - g, iconPaint);
            } else if (i == 2) {
                canvas.drawCircle(x, y, g, iconPaint);
            } else {
                canvas.drawLine(x, y - g, x, y + g, iconPaint);
                canvas.drawLine(x - g, y, x + g, y, iconPaint);
            }
        }
        iconPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Takes a touch on its controls (when focused) or on its bitmap, and lets others pass to the
     * views below. A finger drags it; the rotate control turns and scales it about its centre.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x and y are view coordinates; left and top convert them to parent coordinates for
        // getContentRect.
        float x = event.getX(), y = event.getY();
        int left = getLeft(), top = getTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Controls are tested only while focused and before the body. Delete is tested
                // first, so it wins where the corners of a tiny sticker overlap.
                if (isFocusable() && onCorner(-1, -1, x, y)) {
                    mode = DELETE;
                } else if (isFocusable() && onCorner(1, 1, x, y)) {
                    mode = ROTATE;
                    startAngle = angle;
                    startScale = scale;
                    // Saves the finger's angle and distance from the centre at the grab. Later
                    // moves are measured against them, so the sticker does not jump.
                    downAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    downDistance = (float) Math.hypot(x - centerX, y - centerY);
                } else if (isFocusable() && onCorner(1, -1, x, y)) {
                    // The edit corner takes the touch but does nothing with it here.
                    mode = NONE;
                } else if (isFocusable() && onCorner(-1, 1, x, y)) {
                    mode = FLIP;
                } else if (getContentRect().contains((int) x + left, (int) y + top)) {
                    mode = DRAG;
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The centre moves by the finger's travel since the last event.
                    centerX += x - lastX;
                    centerY += y - lastY;
                    invalidate();
                } else if (mode == ROTATE && downDistance > 0) {
                    // Grabbed at 0° and now at 30°, the angle becomes startAngle + 30. Grabbed 100
                    // px from the centre and now 150 px away, the scale becomes startScale × 1.5,
                    // never below 0.1.
                    angle = startAngle + (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)) - downAngle;
                    scale = Math.max(0.1f, startScale * (float) Math.hypot(x - centerX, y - centerY) / downDistance);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                // Delete and flip act only if the finger lifts on the same control, so sliding off
                // cancels them. Delete needs the parent to be a ViewGroup.
                if (mode == DELETE && onCorner(-1, -1, x, y)) {
                    ((ViewGroup) getParent()).removeView(this);
                } else if (mode == FLIP && onCorner(-1, 1, x, y)) {
                    flipped = !flipped;
                    invalidate();
                }
                mode = NONE;
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, are taken without resetting mode; the next
                // ACTION_DOWN sets it again.
                return true;
        }
    }
}
