package unnamed;

/**
 * The editor's helper field type; the editor keeps a field of it and calls nothing on it.
 */
public class EditHelper {
}
