package unnamed;

import android.widget.SeekBar;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

public class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ImgEditActivity activity;

    public SliderChangeListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
