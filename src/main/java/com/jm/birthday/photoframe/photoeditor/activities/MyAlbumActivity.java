/*
 * Lists saved pictures from the app's album folder on external storage in a three-column grid.
 * loadSavedImages scans the folder each time it is called, and onCreate hands its list to
 * AlbumAdapter; the back arrow finishes the activity.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jm.birthday.photoframe.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.AlbumAdapter;
import unnamed.BaseActivity;

public class MyAlbumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Returns the paths in the album folder that contain ".jpg", sorted in reverse order of
     * absolute path. A missing or unlistable folder gives an empty list.
     */
    public static ArrayList<String> loadSavedImages() {
        ArrayList<String> savedImages = new ArrayList<>();
        String path = "";

        try {
            // The Pictures subfolder is tried first; the catch builds the same folder name
            // directly under the storage root.
            path = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "Pictures" + File.separator + "Birthday Photo Editor";
        } catch (Exception e) {
            path = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "Birthday Photo Editor";
        }

        File dir = new File(path);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles gives null for a folder that can't be listed: no pictures then.
            if (files == null) {
                files = new File[0];
            }

            for (File file : files) {
                String absolutePath = file.getAbsolutePath();
                // contains matches .jpg anywhere in the path, so a name like a.jpg.tmp is kept
                // while A.JPG is not.
                if (absolutePath.contains(".jpg")) {
                    savedImages.add(absolutePath);
                }
            }

            // Reverse string order on full paths, so for example a path ending in b.jpg comes
            // before one ending in a.jpg.
            Collections.sort(savedImages, Collections.reverseOrder());
        }
        Log.e("tag", "............" + savedImages.size());
        return savedImages;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_mycreation);
        // Three columns, orientation 1 (vertical), not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, 1, false));
        recyclerView.setAdapter(new AlbumAdapter(this, loadSavedImages()));
        Log.e("tag", "............" + loadSavedImages().size());
    }


    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }
}
