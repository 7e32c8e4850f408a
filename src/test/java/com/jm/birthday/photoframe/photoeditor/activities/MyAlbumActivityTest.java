/*
 * Checks the album grid and the pager it opens. pictures() writes three small JPEGs into the
 * folder both screens read. The test launches the grid, taps the middle cell, and builds the pager
 * from the intent that tap started, to confirm the pager opens on the same picture.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.jm.birthday.photoframe.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
    /** Writes a.jpg, b.jpg, c.jpg into the album folder; the screens list them c, b, a. */
    static File[] pictures() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Birthday Photo Editor");
        dir.mkdirs();
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            files[i] = new File(dir, (char) ('a' + i) + ".jpg");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", files[i]);
        }
        return files;
    }

    @Test
    public void gridShowsThePicturesAndATapOpensThePagerThere() throws Exception {
        pictures();
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        // The back button only finishes the activity, so a new instance is built to test the grid.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_mycreation);
        assertEquals(3, grid.getChildCount());
        // Each cell is one third of the grid's width tall.
        assertEquals(grid.getWidth() / 3, grid.getChildAt(0).getHeight());
        // Child 1 is the middle picture, b.jpg, whichever way the list is sorted.
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AlbumViewActivity pager = Robolectric.buildActivity(AlbumViewActivity.class, intent).setup().get();
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertTrue(pager.imagePaths.get(1).endsWith("b.jpg"));
        // Opening the pager also finishes the grid.
        assertTrue(activity.isFinishing());
    }
}
