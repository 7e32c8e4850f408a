/*
 * Must run after mainLayout has a size, because the fit divides its width and height by the
 * picture's. It fills the activity's static overlayView and eraseView and adds both centred at the
 * picture's size. The overlay is added first, so eraseView draws above it. It then makes the
 * activity the click handler of every control. Finally it ties each seek bar to a field of
 * eraseView, so later touches read the new values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEraseActivity;

/**
 * The erase screen's set-up, run once mainLayout is laid out: the cut (resultBitmap, shrunk to fit
 * mainLayout) in eraseView over the hidden overlayView that shows it untouched for Restore, the
 * controls' click listeners and the seek bars.
 */
public class LayoutReadyRunnable implements Runnable {
    public final ImgEraseActivity activity;

    public LayoutReadyRunnable(ImgEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap picture = ImgEraseActivity.resultBitmap;
        float scale = Math.min((float) activity.mainLayout.getWidth() / picture.getWidth(),
                (float) activity.mainLayout.getHeight() / picture.getHeight());
        // scale > 0 skips the shrink while mainLayout still has zero size; smaller pictures are
        // never enlarged. A 2000x1500 picture in a 1000x1200 layout gives min(0.5, 0.8) = 0.5, so
        // it becomes 1000x750.
        if (scale < 1 && scale > 0) {
            picture = ImageUtils.resize(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                    Math.max(1, Math.round(picture.getHeight() * scale)));
        }
        // A non-editing copy of the same picture at 30% alpha, hidden (GONE) until Restore shows
        // it.
        ImgEraseActivity.overlayView = new EraseView(activity);
        ImgEraseActivity.overlayView.setSourceBitmap(picture);
        ImgEraseActivity.overlayView.setEditing(false);
        ImgEraseActivity.overlayView.setAlpha(0.3f);
        ImgEraseActivity.overlayView.setVisibility(View.GONE);
        ImgEraseActivity.eraseView = new EraseView(activity);
        ImgEraseActivity.eraseView.setSourceBitmap(picture);
        // Both views get the same size and centring, so their pixels line up.
        for (EraseView view : new EraseView[]{ImgEraseActivity.overlayView, ImgEraseActivity.eraseView}) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picture.getWidth(), picture.getHeight());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            activity.mainLayout.addView(view, params);
        }
        for (View control : new View[]{activity.backButton, activity.saveButton, activity.undoLayout,
                activity.redoLayout, activity.manualLayout, activity.autoLayout, activity.restoreLayout,
                activity.zoomLayout}) {
            // The activity must implement View.OnClickListener for this.
            control.setOnClickListener(activity);
        }
        // The offset bars run 0..600 and show offset + 300.
        for (SeekBar bar : new SeekBar[]{activity.offsetSeekBar, activity.autoOffsetSeekBar}) {
            // An offset of -50 shows as 250. Both bars write the same eraseView.offset, but
            // neither moves the other's thumb.
            bar.setProgress(ImgEraseActivity.eraseView.getOffset() + 300);
            bar.setOnSeekBarChangeListener(new Listener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The inverse shift: progress 0 means an offset of -300.
                    ImgEraseActivity.eraseView.offset = progress - 300;
                }
            });
        }
        // Radius and threshold map to the bar one to one, with no shift.
        activity.radiusSeekBar.setProgress(ImgEraseActivity.eraseView.radius);
        activity.radiusSeekBar.setOnSeekBarChangeListener(new Listener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ImgEraseActivity.eraseView.radius = progress;
            }
        });
        activity.thresholdSeekBar.setProgress(ImgEraseActivity.eraseView.threshold);
        activity.thresholdSeekBar.setOnSeekBarChangeListener(new Listener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ImgEraseActivity.eraseView.threshold = progress;
            }
        });
    }

    /**
     * Empty tracking callbacks, so each bar only needs onProgressChanged.
     */
    private abstract static class Listener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
