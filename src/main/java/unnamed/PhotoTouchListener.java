package unnamed;

/**
 * Moves the touched view (the editor's photo) with one finger and zooms it with two, without
 * bounds on the zoom.
 */
public class PhotoTouchListener extends ZoomTouchListener {
    public PhotoTouchListener() {
        super(0f, Float.MAX_VALUE);
    }
}
