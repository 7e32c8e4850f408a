/*
 * Switches the text panel from typing to colour picking. It hides the keyboard and the input,
 * shows textList, and installs a fresh ColorAdapter over colorPalette whose taps store the
 * position and apply the colour.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * Shows the palette in textList (in place of the input); a tap colours the preview.
 */
public class ChangeColorClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public ChangeColorClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        activity.textInput.setVisibility(View.GONE);
        activity.textList.setVisibility(View.VISIBLE);
        // The horizontal layout manager is set only on first use; later clicks keep it and just
        // replace the adapter.
        if (activity.textList.getLayoutManager() == null) {
            activity.textList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        }
        // The swatch size comes from selectList's height as measured at click time.
        ColorAdapter adapter = new ColorAdapter(activity.colorPalette, activity, activity.selectList.getHeight());
        adapter.listener = new ColorAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(int position, String color) {
                activity.colorPosition = position;
                // Only the colour argument is filled in; the other two are passed as empty
                // strings.
                activity.setTextStyle(color, "", "");
            }
        };
        activity.textList.setAdapter(adapter);
    }
}
