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
        final ImgEraseActivity a = activity;
        Bitmap picture = ImgEraseActivity.resultBitmap;
        float scale = Math.min((float) a.mainLayout.getWidth() / picture.getWidth(),
                (float) a.mainLayout.getHeight() / picture.getHeight());
        if (scale < 1 && scale > 0) {
            picture = ImageUtils.resize(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                    Math.max(1, Math.round(picture.getHeight() * scale)));
        }
        ImgEraseActivity.overlayView = new EraseView(a);
        ImgEraseActivity.overlayView.setSourceBitmap(picture);
        ImgEraseActivity.overlayView.setEditing(false);
        ImgEraseActivity.overlayView.setAlpha(0.3f);
        ImgEraseActivity.overlayView.setVisibility(View.GONE);
        ImgEraseActivity.eraseView = new EraseView(a);
        ImgEraseActivity.eraseView.setSourceBitmap(picture);
        for (EraseView view : new EraseView[]{ImgEraseActivity.overlayView, ImgEraseActivity.eraseView}) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picture.getWidth(), picture.getHeight());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            a.mainLayout.addView(view, params);
        }
        for (View control : new View[]{a.backButton, a.saveButton, a.undoLayout, a.redoLayout,
                a.manualLayout, a.autoLayout, a.restoreLayout, a.zoomLayout}) {
            control.setOnClickListener(a);
        }
        // The offset bars run 0..600 and show offset + 300.
        for (SeekBar bar : new SeekBar[]{a.offsetSeekBar, a.autoOffsetSeekBar}) {
            bar.setProgress(ImgEraseActivity.eraseView.getOffset() + 300);
            bar.setOnSeekBarChangeListener(new Listener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ImgEraseActivity.eraseView.offset = progress - 300;
                }
            });
        }
        a.radiusSeekBar.setProgress(ImgEraseActivity.eraseView.radius);
        a.radiusSeekBar.setOnSeekBarChangeListener(new Listener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ImgEraseActivity.eraseView.radius = progress;
            }
        });
        a.thresholdSeekBar.setProgress(ImgEraseActivity.eraseView.threshold);
        a.thresholdSeekBar.setOnSeekBarChangeListener(new Listener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ImgEraseActivity.eraseView.threshold = progress;
            }
        });
    }

    private abstract static class Listener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
