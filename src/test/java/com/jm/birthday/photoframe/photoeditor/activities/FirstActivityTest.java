package com.jm.birthday.photoframe.photoeditor.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    @Test
    public void startsWithItsThreeButtons() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        for (int id : new int[]{R.id.iv_start, R.id.iv_rate, R.id.iv_creation}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
