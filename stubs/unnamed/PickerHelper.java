/*
 * Replacement for the photo picker library (outside code that no registry serves): opens the
 * gallery, documents and camera pickers and turns their results into picked files.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickerHelper {
    public static final String KEY_LAST_PHOTO = "pl.aprilapps.easyphotopicker.last_photo";
    public static final String KEY_TYPE = "pl.aprilapps.easyphotopicker.type";
    public static final String AUTHORITY = "com.jm.birthday.photoframe.photoeditor.provider";

    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** True when the result names no picked URI: the picture is the file the camera wrote. */
    public static boolean isDocumentResult(Intent intent) {
        return intent == null || (intent.getData() == null && intent.getClipData() == null);
    }

    /** Copies the picked URIs (the data, or each clip item) into cache files: source 2. */
    public static void handleResult(Intent intent, Activity activity, PickerCallback callback) {
        List<File> files = new ArrayList<>();
        try {
            ClipData clip = intent.getClipData();
            if (clip == null) {
                files.add(FileHelper.toFile(activity, intent.getData()));
            } else {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    files.add(FileHelper.toFile(activity, clip.getItemAt(i).getUri()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        callback.onImagesPicked(files, 2, getSourceType(activity));
    }

    /** Hands over the camera's file named in the preference (source 3); none or empty cancels. */
    public static void handleCameraResult(Activity activity, PickerCallback callback) {
        String path = prefs(activity).getString(KEY_LAST_PHOTO, null);
        File file = path == null ? null : new File(path);
        if (file == null || file.length() == 0) {
            callback.onPhotoCanceled(3, getSourceType(activity));
            return;
        }
        callback.onImagesPicked(new ArrayList<>(Collections.singletonList(file)), 3, getSourceType(activity));
    }

    /** The type the last pick was opened with. */
    public static int getSourceType(Context context) {
        return prefs(context).getInt(KEY_TYPE, 0);
    }

    /** True when external storage is mounted, so the gallery can be used. */
    public static boolean isStorageReady(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void openGallery(Activity activity, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 4972);
    }

    public static void openDocuments(Activity activity, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        activity.startActivityForResult(intent, 2924);
    }

    /** The camera writes a new cache file, shared through the app's FileProvider. */
    public static void openCamera(Activity activity, int type) {
        File dir = new File(activity.getCacheDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        prefs(activity).edit().putString(KEY_LAST_PHOTO, file.getAbsolutePath()).putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 9068);
    }
}
