/*
 * Replacement for the photo picker library's file helper (outside code that no registry serves).
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class FileHelper {
    /** Copies what the content or file URI names into a new file of the app's cache. */
    public static File toFile(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        String type = context.getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = File.createTempFile("picked_", "." + (ext == null ? "jpg" : ext), dir);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            copy(in, file);
        }
        return file;
    }

    /** Copies the picked files into the public Pictures folder named by "pl.aprilapps.folder_name". */
    public static void copyImages(Context context, List<File> files) {
        String name = PreferenceManager.getDefaultSharedPreferences(context).getString("pl.aprilapps.folder_name",
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        dir.mkdirs();
        for (File file : files) {
            try (InputStream in = new FileInputStream(file)) {
                copy(in, new File(dir, file.getName()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static void copy(InputStream in, File to) throws IOException {
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
