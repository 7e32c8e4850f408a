package unnamed;

/**
 * The start screen's base.
 */
public class AppActivity extends BaseActivity {
    /** 0 until the start screen's rationale dialog has asked for the storage permission. */
    public static int permissionAsked;
}
