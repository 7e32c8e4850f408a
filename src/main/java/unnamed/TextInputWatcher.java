/*
 * Mirrors the text input into the on-photo preview: each change replaces overlayText's whole text
 * with the current sequence, and the before and after hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * Copies the typed text into the preview (overlayText).
 */
public class TextInputWatcher implements TextWatcher {
    public final ImgEditActivity activity;

    public TextInputWatcher(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The full sequence is copied rather than the changed range, so deletions and pastes need
        // no special handling.
        activity.overlayText.setText(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
