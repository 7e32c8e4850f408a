/*
 * Replacement for the photo picker library's file helper (outside code that no registry serves).
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileHelper {
    public static File toFile(Context context, Uri uri) throws IOException {
        return null;
    }

    public static void copyImages(Context context, List<File> files) {
    }
}
