/*
 * Holds one static screen-mode value that screens share.
 */
package unnamed;

public class AppConfig {
    /** The screen the start screen last opened: 2 is My creations. */
    public static int screenMode;
}
