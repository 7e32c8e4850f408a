/*
 * Replacement for the photo picker library (outside code that no registry serves).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PickerHelper {
    public static boolean isDocumentResult(Intent intent) {
        return false;
    }

    public static void handleResult(Intent intent, Activity activity, PickerCallback callback) {
    }

    public static void handleCameraResult(Activity activity, PickerCallback callback) {
    }

    public static int getSourceType(Context context) {
        return 0;
    }

    public static boolean isStorageReady(Context context) {
        return false;
    }

    public static void openGallery(Activity activity, int type) {
    }

    public static void openDocuments(Activity activity, int type) {
    }

    public static void openCamera(Activity activity, int type) {
    }
}
