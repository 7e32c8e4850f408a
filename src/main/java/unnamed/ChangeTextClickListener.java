/*
 * The reverse of the colour listener: it hides textList, shows textInput, focuses it and asks the
 * input method for the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * Shows the text input (in place of the colour list) with the keyboard.
 */
public class ChangeTextClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public ChangeTextClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.textList.setVisibility(View.GONE);
        activity.textInput.setVisibility(View.VISIBLE);
        // Focus is requested first because the keyboard is requested for this view. With
        // SHOW_IMPLICIT, the system may still decline to show the keyboard.
        activity.textInput.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.textInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
