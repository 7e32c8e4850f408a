/*
 * Robolectric tests of the start screen and its three buttons: start opens SecondActivity for a
 * result, the privacy button needs a network and opens a screen that loads the policy page, and
 * creations wait for write-storage permission behind a rationale dialog. setUp zeroes the static
 * AppActivity.permissionAsked, builds the activity and forgets the intents setup started, so each
 * test sees only what its own clicks start. Helpers click a view and return the next started
 * intent, or press an AlertDialog button and idle the main looper.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jm.birthday.photoframe.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    FirstActivity activity;

    @Before
    public void setUp() {
        // The field is static and outlives each test, so it is reset before the activity is built.
        AppActivity.permissionAsked = 0;
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Only started intents are cleared; permission requests made during setup are kept, and
        // asksForWriteStorageOnCreate reads them.
        shadowOf(activity).clearNextStartedActivities();
    }

    Intent clickAndNext(int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing, which several tests assert.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Dialog button work is posted to the main looper; idling runs it before the test looks at
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithItsThreeButtons() {
        for (int id : new int[]{R.id.iv_start, R.id.iv_rate, R.id.iv_creation}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void startOpensPickerForResultAnd1023Closes() {
        activity.findViewById(R.id.iv_start).performClick();
        // The picker is started for a result, so its intent comes from the for-result queue.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        // An OK from the picker alone leaves this screen open; only request code 1023 closes it.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());
        activity.onActivityResult(1023, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyNeedsNetworkAndShowsPolicy() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent next = clickAndNext(R.id.iv_rate);
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        // The privacy screen is built from the very intent the click produced.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        assertEquals("https://policy.example/privacy", shadowOf((WebView) privacy.findViewById(R.id.wvPrivacyPolicy)).getLastLoadedUrl());
        privacy.findViewById(R.id.iv_back).performClick();
        assertTrue(privacy.isFinishing());

        // With no active network the same click starts nothing and toasts instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(clickAndNext(R.id.iv_rate));
        assertEquals("Internet Connection is required to Privacy Policy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creationsAskForStorageFirst() {
        // Without the permission nothing starts; a rationale dialog with the storage message and
        // title appears instead.
        assertNull(clickAndNext(R.id.iv_creation));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_write_storage_rationale),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.permission_title_rationale),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // After the negative answer the last permission request on record has code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.findViewById(R.id.iv_creation).performClick();
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // A positive answer requests the permission with code 101.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.findViewById(R.id.iv_creation).performClick();
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Still denied, a second positive answer is expected to toast instead of asking again.
        assertEquals("Please Allow The Storage Permission First", ShadowToast.getTextOfLatestToast());

    }

    @Test
    public void creationsOpenTheAlbumOnceWriteStorageIsGranted() {
        // Granted before the click, creations open the album and show no dialog.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        assertEquals(MyAlbumActivity.class.getName(), clickAndNext(R.id.iv_creation).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void asksForWriteStorageOnCreate() {
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Once granted, a newly built start screen asks for nothing.
        FirstActivity granted = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2001 ms passes the two-second window, so this press counts as a first one again; only
        // the next, straight after, exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
