/*
 * Each move of the slider writes one level field, chosen by editMode. It then calls applyFilters
 * and updateSlider, so the photo and the value label follow the slider.
 */
package unnamed;

import android.widget.SeekBar;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/**
 * The adjust slider: its progress, 0 to 12, becomes the level of the option open in editMode (the
 * modes of the adjust option listeners); then the filters are rebuilt and the value label moves.
 */
public class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ImgEditActivity activity;

    public SliderChangeListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // editMode 0 or any unlisted mode returns early, so moving the slider with no option open
        // changes nothing.
        switch (activity.editMode) {
            case 1:
                activity.brightnessLevel = progress;
                break;
            case 2:
                activity.contrastLevel = progress;
                break;
            case 3:
                activity.exposureLevel = progress;
                break;
            case 4:
                activity.highlightLevel = progress;
                break;
            case 5:
                activity.shadowLevel = progress;
                break;
            case 6:
                activity.temperatureLevel = progress;
                break;
            default:
                return;
        }
        // fromUser is not checked, so a setProgress call from code also rebuilds the filters.
        activity.applyFilters();
        ImgEditActivity.updateSlider(activity, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
