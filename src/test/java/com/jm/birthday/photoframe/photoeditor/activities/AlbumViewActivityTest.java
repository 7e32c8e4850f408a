/*
 * Robolectric tests of the pager screen that shows album pictures from the "pos" extra: deleting
 * through the confirm dialog, sharing, and the home and back buttons. Pictures are made by
 * MyAlbumActivityTest.pictures(), three files in these tests; open() first clears file-provider
 * roots through SecondActivityTest, then builds and sets up the screen at the given position.
 * delete() clicks lldelete, checks the dialog's message, presses one button and expects the dialog
 * gone.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.widget.TextView;

import com.jm.birthday.photoframe.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumViewActivityTest {
    private AlbumViewActivity open(int pos) {
        SecondActivityTest.clearFileProviderRoots();
        return Robolectric.buildActivity(AlbumViewActivity.class, new Intent().putExtra("pos", pos)).setup().get();
    }

    private void delete(AlbumViewActivity activity, int button) {
        activity.findViewById(R.id.lldelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete this photo?", ((TextView) dialog.findViewById(R.id.tvmsg)).getText().toString());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteRemovesTheFileAndItsPageCancelKeepsThem() throws Exception {
        File[] files = MyAlbumActivityTest.pictures();
        AlbumViewActivity activity = open(1);
        // tvlater keeps the file and all three pages.
        delete(activity, R.id.tvlater);
        assertTrue(files[1].exists());
        assertEquals(3, activity.adapter.getCount());
        // tvExit removes the file from disk and the page from the adapter.
        delete(activity, R.id.tvExit);
        assertFalse(files[1].exists());
        assertEquals(2, activity.adapter.getCount());
        // The pager must drop the deleted page's view too: neither remaining child is tagged with
        // the deleted file's path.
        assertEquals(2, activity.viewPager.getChildCount());
        for (int i = 0; i < 2; i++) assertNotEquals(files[1].getPath(), activity.viewPager.getChildAt(i).getTag());
    }

    @Test
    public void deleteAndShareWithoutPicturesShowTheToast() {
        // Opened without pictures(): delete and share each toast and start nothing.
        AlbumViewActivity activity = open(0);
        activity.findViewById(R.id.lldelete).performClick();
        assertEquals("Cannot retrieve selected image", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.llshare10).performClick();
        assertEquals("Cannot retrieve selected image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheShownPictureAsContentUri() throws Exception {
        MyAlbumActivityTest.pictures();
        AlbumViewActivity activity = open(2);
        activity.findViewById(R.id.llshare10).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, so that is unpacked before
        // its stream and text extras are checked.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Position 2 is expected to share a.jpg as a content URI under the album path, not as a
        // file URI.
        assertEquals("content://com.jm.birthday.photoframe.photoeditor.provider/album/a.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Birthday Photo Frame"));
    }

    @Test
    public void homeClosesWithOkAndBackOpensTheGrid() {
        AlbumViewActivity activity = open(0);
        activity.findViewById(R.id.iv_home).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A second screen is opened so back is checked apart from home.
        activity = open(0);
        activity.findViewById(R.id.ic_back).performClick();
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back starts the grid screen and finishes this one.
        assertTrue(activity.isFinishing());
    }
}
