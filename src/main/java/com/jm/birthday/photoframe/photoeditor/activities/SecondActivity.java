/*
 * Lets the user pick a photo from the gallery or documents, or take one with the camera, then
 * sends the first chosen image to ImgCropActivity and closes with RESULT_OK once cropping
 * succeeds. A tap records the wanted action in PendingRequest.pendingAction before any permission
 * request, so onRequestPermissionsResult can resume the same action after a grant on request code
 * 101. Picker replies come back through onActivityResult, which builds one PickerCallback and
 * hands it either to PickerHelper or to its own handling of the returned ClipData. Picker settings
 * kept in the default shared preferences are cleared in onDestroy.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jm.birthday.photoframe.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.FileHelper;
import unnamed.PendingRequest;
import unnamed.PickerCallback;
import unnamed.PickerHelper;

public class SecondActivity extends BaseActivity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base class sees every result first; this class then handles the crop code 1032 and
        // the three picker codes.
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled crop keeps this screen; a cancelled pick goes on to the cancel branches below.
        if (resultCode != RESULT_OK && requestCode == 1032) {
            return;
        }
        // A successful crop ends this screen with RESULT_OK, so the caller sees one result for the
        // whole pick-and-crop flow.
        if (requestCode == 1032) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // The callback is made anew for each result; its cancel handler only acts for source 3,
        // the source the camera-code cancel branch below passes.
        PickerCallback callback = new PickerCallback() {
            @Override
            public void onPhotoCanceled(int source, int type) {
                File file = null;
                if (source == 3) {
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(SecondActivity.this);
                    // Reads the stored path of the last photo; a missing key or a file already
                    // gone leaves file null, so nothing is deleted.
                    String string = defaultSharedPreferences.getString("pl.aprilapps.easyphotopicker.last_photo", null);
                    if (string != null) {
                        File file2 = new File(string);
                        if (file2.exists()) {
                            file = file2;
                        }
                    }
                    if (file != null) {
                        file.delete();
                    }
                }
            }

            @Override
            public void onImagesPicked(List files, int source, int type) {
                Intent intent = new Intent(SecondActivity.this, ImgCropActivity.class);
                intent.putExtra("uri_img", Uri.fromFile((File) files.get(0)).toString());
                startActivityForResult(intent, 1032);
            }
        };
        // Each of 4972, 9068 and 2924 is 876 plus one higher bit, so the AND is 876 for them. Code
        // 1032 gives 8 and passes this test but matches none of them below.
        if ((requestCode & 876) > 0) {
            // Picker request codes may carry the 0x4000 flag; strip it before matching
            int code = requestCode & -16385;
            if (code == 4972 || code == 9068 || code == 2924) {
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK the routing is: 2924 without a document result goes to
                    // handleResult; 9068, and any document result, go to handleCameraResult; 4972
                    // without a document result is read from the intent below.
                    if (code == 2924 && !PickerHelper.isDocumentResult(intent)) {
                        PickerHelper.handleResult(intent, this, callback);
                    } else if (code != 4972 || PickerHelper.isDocumentResult(intent)) {
                        if (code == 9068) {
                            PickerHelper.handleCameraResult(this, callback);
                        } else if (PickerHelper.isDocumentResult(intent)) {
                            PickerHelper.handleCameraResult(this, callback);
                        } else {
                            PickerHelper.handleResult(intent, this, callback);
                        }
                    } else {
                        try {
                            ClipData clipData = intent.getClipData();
                            ArrayList<File> arrayList = new ArrayList<>();
                            // A single pick arrives as getData, a multiple pick as ClipData with
                            // one URI per item; each URI becomes a File through FileHelper.
                            if (clipData == null) {
                                arrayList.add(FileHelper.toFile(this, intent.getData()));
                            } else {
                                for (int i4 = 0; i4 < clipData.getItemCount(); i4++) {
                                    arrayList.add(FileHelper.toFile(this, clipData.getItemAt(i4).getUri()));
                                }
                            }
                            // Copying happens only when that preference is set; it defaults to
                            // false.
                            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pl.aprilapps.easyimage.copy_picked_images", false)) {
                                FileHelper.copyImages(this, arrayList);
                            }
                            callback.onImagesPicked(arrayList, 1, PickerHelper.getSourceType(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                            PickerHelper.getSourceType(this);
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.toast_cannot_retrieve_selected_image), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (code == 2924) {
                    callback.onPhotoCanceled(2, PickerHelper.getSourceType(this));
                } else if (code == 4972) {
                    callback.onPhotoCanceled(1, PickerHelper.getSourceType(this));
                } else {
                    callback.onPhotoCanceled(3, PickerHelper.getSourceType(this));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_second);
        findViewById(R.id.ivGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Set before any request so a later permission grant knows to open the
                    // gallery.
                    PendingRequest.pendingAction = 1;
                    // Below API 29 the gallery path needs write permission first. Without it, only
                    // the rationale or the request starts here, and the pick resumes in
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT < 29) {
                        if (ContextCompat.checkSelfPermission(SecondActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                            SecondActivity.this.requestStoragePermission("android.permission.WRITE_EXTERNAL_STORAGE");
                        } else if (PickerHelper.isStorageReady(SecondActivity.this)) {
                            PickerHelper.openGallery(SecondActivity.this, 0);
                        } else {
                            PickerHelper.openDocuments(SecondActivity.this, 0);
                        }
                    } else if (PickerHelper.isStorageReady(SecondActivity.this)) {
                        PickerHelper.openGallery(SecondActivity.this, 0);
                    } else {
                        PickerHelper.openDocuments(SecondActivity.this, 0);
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", String.valueOf(e.getMessage()));
                }
            }
        });
        findViewById(R.id.ivCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The camera opens right away on every API level; no permission check is made
                    // here.
                    PendingRequest.pendingAction = 2;
                    if (Build.VERSION.SDK_INT < 29) {
                        PickerHelper.openCamera(SecondActivity.this, 0);
                    } else {
                        PickerHelper.openCamera(SecondActivity.this, 0);
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the picker settings kept in the default shared preferences so a later use starts
        // from their defaults.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("pl.aprilapps.folder_name")
                .remove("pl.aprilapps.easyimage.allow_multiple").remove("pl.aprilapps.easyimage.copy_taken_photos")
                .remove("pl.aprilapps.easyimage.copy_picked_images").apply();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 101, the one requestStoragePermission sends, resumes a pending pick; every
        // other code goes to the base class.
        if (requestCode != 101) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        try {
            // An empty grantResults throws here and falls into the catch below, which runs the
            // same dispatch again.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Resumes whichever action the last tap recorded: 1 opens the gallery or documents, 2
            // opens the camera, and any other value does nothing.
            int i2 = PendingRequest.pendingAction;
            if (i2 == 1) {
                if (PickerHelper.isStorageReady(this)) {
                    PickerHelper.openGallery(this, 0);
                } else {
                    PickerHelper.openDocuments(this, 0);
                }
            } else if (i2 == 2) {
                PickerHelper.openCamera(this, 0);
            }
        } catch (Exception ignored) {
            // Repeats the dispatch once; a second failure is only printed.
            try {
                int i3 = PendingRequest.pendingAction;
                if (i3 == 1) {
                    if (PickerHelper.isStorageReady(this)) {
                        PickerHelper.openGallery(this, 0);
                    } else {
                        PickerHelper.openDocuments(this, 0);
                    }
                } else if (i3 == 2) {
                    PickerHelper.openCamera(this, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The argument is shown as the dialog message; the permission asked for is always write
     * storage, on request code 101.
     */
    public void requestStoragePermission(String str) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            String text = getString(R.string.permission_title_rationale);
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Only the first OK tap sends the request, since permissionState then becomes
                    // 1. Later taps while that shared flag stays 1 just show the toast.
                    if (BaseActivity.permissionState == 0) {
                        ActivityCompat.requestPermissions(SecondActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
                        BaseActivity.permissionState = 1;
                        return;
                    }
                    Toast.makeText(SecondActivity.this, "Please Allow The Storage Permission First", Toast.LENGTH_SHORT).show();
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(text);
            builder.setMessage(str);
            builder.setPositiveButton("OK", positiveListener);
            builder.setNegativeButton("CANCEL", null);
            builder.show();
        } else {
            // Without the dialog, the request still uses code 101, so a grant still resumes the
            // pending action.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
        }
    }
}
