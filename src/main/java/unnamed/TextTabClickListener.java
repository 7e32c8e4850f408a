/*
 * Handles the Text tab: recolours the tool icons so only Text is highlighted, resets the text
 * panel to a blank new text, then hands the same click to ChangeTextClickListener. openTextPanel
 * is static, so it can be called with nothing but the activity to open the same blank panel.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;
import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * The Text tab: opens the text panel for a new text with the input shown.
 */
public class TextTabClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public TextTabClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every tool is reset before Text is tinted, so exactly one tool shows custom_main.
        ImgEditActivity.resetToolColors(activity);
        ImageTintHelper.setTint(activity, R.color.custom_main, activity.textIcon);
        TextTintHelper.setTint(activity, R.color.custom_main, activity.textLabel);
        openTextPanel(activity);
        new ChangeTextClickListener(activity).onClick(view);
    }

    /**
     * Text panel for a new text (editState 1, tabs locked): empty text, centred, no shadow, the
     * default colour and font.
     */
    static void openTextPanel(ImgEditActivity activity) {
        activity.editState = 1;
        activity.titleView.setText(activity.getResources().getString(R.string.edittext));
        activity.setTabsClickable(false);
        activity.textPanel.setVisibility(View.VISIBLE);
        activity.textInput.setText("");
        activity.overlayText.setText("");
        activity.editedText = "";
        // The tags record the button states: align 1 goes with the centre icon and Gravity.CENTER,
        // circle 0 with the plain circle icon and no shadow, so keep each tag, icon and preview
        // setting in step when changing one of them.
        activity.alignButton.setTag(1);
        activity.alignButton.setImageResource(R.drawable.btn_aligncenter);
        activity.overlayText.setGravity(Gravity.CENTER);
        activity.circleButton.setTag(0);
        activity.circleButton.setImageResource(R.drawable.btn_circle);
        activity.overlayText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
        // fontPosition 0 is paired with the default font path passed to setTextStyle below.
        activity.fontPosition = 0;
        activity.setTextStyle("#000000", "fonts/Roboto-Light.ttf", "");
    }
}
