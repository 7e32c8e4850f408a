package unnamed;

/**
 * Moves the touched view (the editor's photo) with one finger and zooms it with two.
 */
public class PhotoTouchListener extends ZoomTouchListener {
}
