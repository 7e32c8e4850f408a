/*
 * One static value shared by every class in the process.
 */
package unnamed;

public class PendingRequest {
    /** The pick to resume after the permission is granted: 1 gallery, 2 camera. */
    public static int pendingAction;
}
