/*
 * Runs a small gesture state machine over touch events: the first finger starts a pan, a second
 * finger switches to a pinch measured from the spacing and scale captured when it lands, and any
 * other action ends the gesture. All gesture state sits in this listener's fields, so it tracks
 * one gesture at a time.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch zoom (scale 0.5 to 5) and one-finger pan of the view it is set on, through its scale and
 * translation.
 */
public class ZoomTouchListener implements View.OnTouchListener {
    public static final float minScale = 0.5f, maxScale = 5f;
    public float lastX, lastY, startSpacing, startScale;
    /** 0 none, 1 pan, 2 pinch. */
    public int state;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Panning uses raw screen points because the view's own coordinates shift with the
                // translation being changed.
                lastX = event.getRawX();
                lastY = event.getRawY();
                state = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Touch points are in the view's own, scaled coordinates: times scale is on screen.
                startSpacing = spacing(event) * view.getScaleX();
                startScale = view.getScaleX();
                // Zero spacing, with both fingers on one spot, leaves the pinch off and keeps the
                // scale step from dividing by zero.
                state = startSpacing > 0 ? 2 : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == 1) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (state == 2 && event.getPointerCount() > 1) {
                    // Example: at scale 1 the fingers land 100 apart, so startSpacing is 100;
                    // spreading to 150 gives 1 * 150 * 1 / 100 = 1.5, and on the next move the
                    // same 150 on screen reads 100 in the scaled view, so 1 * 100 * 1.5 / 100
                    // stays 1.5.
                    float scale = startScale * spacing(event) * view.getScaleX() / startSpacing;
                    // A computed 6 is clamped to 5, and a 0.3 to 0.5.
                    scale = Math.max(minScale, Math.min(maxScale, scale));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            default:
                // A lifted finger ends the gesture, so the other one does not jump the view.
                state = 0;
                break;
        }
        // Returning true, ACTION_DOWN included, keeps the rest of the gesture coming to this
        // listener.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
