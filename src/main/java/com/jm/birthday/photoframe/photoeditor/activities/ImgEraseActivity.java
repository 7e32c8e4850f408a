/*
 * Hosts the erase tools for one image. A bottom bar picks a mode on the shared EraseView (zoom,
 * manual, auto or restore), undo and redo step through its history, and save crops the result to
 * its visible pixels. Each mode button resets every icon to black, hides both seek panels, tints
 * the chosen tool and then switches the view's mode and touch handling, so the order of those
 * calls decides what stays highlighted. The erase and overlay views live in static fields that
 * this class reads but does not assign, and onCreate hands further setup to LayoutReadyRunnable
 * through a post on the main layout. Without fromEdit, save opens ImgEditActivity with a cached
 * file and this screen closes once that one returns OK under request 1025; with fromEdit it
 * finishes with OK at once.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jm.birthday.photoframe.photoeditor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.BaseActivity;
import unnamed.EraseView;
import unnamed.LayoutReadyRunnable;
import unnamed.ZoomTouchListener;

public class ImgEraseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so the same views are shared by every instance of this activity and reachable from
     * other classes; the tool and undo/redo handlers read eraseView without a null check, so it
     * must be set before any of them is tapped.
     */
    public static EraseView eraseView;
    public static EraseView overlayView;
    /**
     * Holds the last saved image, first the full bitmap and then the cropped one; being static, it
     * stays set after this activity finishes.
     */
    public static Bitmap resultBitmap;
    public ImageView backButton, saveButton, redoIcon, undoButton;
    public ImageView manualIcon, autoIcon, zoomIcon, restoreIcon;
    public TextView manualLabel, autoLabel, restoreLabel, zoomLabel;
    public RelativeLayout mainLayout, undoLayout, redoLayout;
    public LinearLayout manualLayout, autoLayout, restoreLayout, zoomLayout;
    public LinearLayout offsetSeekLayout, thresholdSeekLayout;
    public SeekBar offsetSeekBar, autoOffsetSeekBar, radiusSeekBar, thresholdSeekBar;
    /**
     * Read from the fromEdit extra; true makes save return RESULT_OK directly instead of opening
     * ImgEditActivity.
     */
    public boolean openedFromEdit;
    /**
     * Null until the first save tap.
     */
    public Handler delayHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1025 is the ImgEditActivity launch made by save; when that screen returns OK,
        // this one also returns OK and closes, passing the result down the stack. Any other result
        // leaves this screen open for more editing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1025) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open seek panel; only with both panels hidden does it finish the
        // activity.
        if (offsetSeekLayout.getVisibility() != View.VISIBLE && thresholdSeekLayout.getVisibility() != View.VISIBLE) {
            finish();
        } else {
            offsetSeekLayout.setVisibility(View.GONE);
            thresholdSeekLayout.setVisibility(View.GONE);
        }
    }

    public void onClick(View v) {
        Log.d("rajniTAG", v.getId() + "....dv1..." + overlayView);

        switch (v.getId()) {
            // Hiding the panels before calling onBackPressed makes this button always finish,
            // unlike the system back key, which may only close a panel.
            case R.id.ivBack:
                resetIconColors();
                hideOptionPanels();
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                onBackPressed();
                break;

            case R.id.ivRedo: {
                resetIconColors();
                redoIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                final RelativeLayout progress = findViewById(R.id.layprogress);
                progress.setVisibility(View.VISIBLE);

                // The worker thread only posts the history change to the UI thread and then sleeps
                // 500 ms; all view work, including hiding the spinner, runs on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.i("testings", (eraseView.historyIndex + 1 >= eraseView.history.size()) + " Curindx " + eraseView.historyIndex + " " + eraseView.history.size());
                                    // Redo moves only while a later entry exists: with history
                                    // size 3 and index 1 the index becomes 2; at index 2, 2 + 1 <
                                    // 3 fails and nothing changes. Inside the branch the view is
                                    // reset to sourceBitmap before applyHistory runs with the new
                                    // index.
                                    if (eraseView.historyIndex + 1 < eraseView.history.size()) {
                                        eraseView.setImageBitmap(eraseView.sourceBitmap);
                                        eraseView.historyIndex++;
                                        eraseView.applyHistory();
                                    }
                                    progress.setVisibility(View.GONE);
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).start();
                break;
            }

            case R.id.ivSave: {
                final RelativeLayout progress = findViewById(R.id.layprogress);
                progress.setVisibility(View.VISIBLE);

                // The handler is kept in a field so onDestroy can drop the pending 1-second save
                // if the screen goes away first. A save still pending from an earlier tap is
                // dropped, so one save runs.
                if (delayHandler != null) {
                    delayHandler.removeCallbacksAndMessages(null);
                }
                delayHandler = new Handler();
                // Runs on the main thread after 1000 ms, while the spinner is showing.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // eraseView is static and can be null here; then the save does nothing.
                        if (eraseView == null) {
                            return;
                        }

                        resetIconColors();
                        hideOptionPanels();
                        Bitmap mf = eraseView.getFinalBitmap();
                        resultBitmap = mf;
                        int hInc = 0, wInc = 0, lD = 0, tD = 0, bD = 0, rD = 0, h, w;
                        h = mf.getHeight();
                        w = mf.getWidth();
                        // Margins start at their largest values, left and right at w and top and
                        // bottom at h, so any content pixel lowers them.
                        lD = tD = rD = bD = h;
                        rD = lD = w;

                        // Find the margins around the non-transparent pixels
                        for (int i = 0; i < w; i++) {
                            for (int j = 0; j < h; j++) {
                                // Any pixel whose ARGB int is not 0 counts as content. The scan
                                // makes one getPixel call per pixel on the main thread, for
                                // example a million calls for a 1000 by 1000 image.
                                if (mf.getPixel(i, j) != 0) {
                                    if (i < lD) {
                                        lD = i;
                                    }
                                    // rD and bD count the columns and rows after the content,
                                    // so content in the last column gives 0.
                                    if ((w - 1 - i) < rD) {
                                        rD = w - 1 - i;
                                    }
                                    if (j < tD) {
                                        tD = j;
                                    }
                                    if ((h - 1 - j) < bD) {
                                        bD = h - 1 - j;
                                    }
                                }
                            }
                        }

                        Log.d("gfg", "left:" + lD + " right:" + rD + " top:" + tD + " bottom:" + bD);
                        // Example: w = 100 with content in columns 10 to 89 gives lD = 10 and rD =
                        // 10. The crop then starts at x = 10 and is 80 wide.
                        wInc = w - lD - rD;
                        hInc = h - tD - bD;
                        try {
                            // If no pixel had content, the margins stay at w and h, so wInc is -w
                            // and createBitmap throws; the catch then keeps mf as the uncropped
                            // bitmap.
                            mf = Bitmap.createBitmap(mf, lD, tD, wInc, hInc);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        resultBitmap = mf;

                        if (!openedFromEdit) {
                            String imageName = "CropImage1.jpg";
                            // The same cache file name is used on every save, so each save
                            // overwrites the last one.
                            File output = new File(getCacheDir(), imageName);
                            try {
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                // Encoding as PNG keeps the transparency left by erasing. The data
                                // goes to memory first and is then written in one call; the
                                // try-with-resources closes the stream even if the write fails.
                                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                                try (FileOutputStream fos = new FileOutputStream(output)) {
                                    fos.write(bytes.toByteArray());
                                    fos.flush();
                                }
                            } catch (Exception e) {
                                // A failed write is only logged; ImgEditActivity is still started
                                // below with this file's URI.
                                Log.i("Photos to Collage", e.getMessage());
                            }

                            if (overlayView != null) {
                                overlayView.setVisibility(View.GONE);
                            }
                            progress.setVisibility(View.GONE);
                            // Request code 1025 is matched in onActivityResult, which closes this
                            // screen when editing succeeds.
                            startActivityForResult(new Intent(ImgEraseActivity.this, ImgEditActivity.class).setData(Uri.fromFile(output)), 1025);
                        } else {

                            if (overlayView != null) {
                                overlayView.setVisibility(View.GONE);
                            }

                            progress.setVisibility(View.GONE);
                            // From the edit flow, the cropped bitmap stays in the static
                            // resultBitmap and this activity returns OK straight away.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }, 1000);

                break;
            }

            case R.id.ivUndo: {
                resetIconColors();
                undoButton.setColorFilter(getResources().getColor(R.color.custom_main));
                final RelativeLayout progress = findViewById(R.id.layprogress);
                progress.setVisibility(View.VISIBLE);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike redo, the view is reset to sourceBitmap before the
                                    // index check, so the source bitmap is shown even when no undo
                                    // step is left.
                                    eraseView.setImageBitmap(eraseView.sourceBitmap);

                                    Log.i("testings", "Performing UNDO Curindx " + eraseView.historyIndex + "  " + eraseView.history.size());
                                    // Undo steps down while the index is 0 or more, so it can
                                    // reach -1: from index 0 it moves to -1 and applyHistory runs
                                    // with that value; at -1 the check fails.
                                    if (eraseView.historyIndex >= 0) {
                                        eraseView.historyIndex--;
                                        eraseView.applyHistory();
                                        Log.i("testings", " Curindx " + eraseView.historyIndex + "  " + eraseView.history.size());
                                    }

                                    progress.setVisibility(View.GONE);
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).start();
                break;
            }


            case R.id.llAuto:
                resetIconColors();
                hideOptionPanels();
                autoIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                autoLabel.setTextColor(getResources().getColor(R.color.custom_main));

                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                // The seek bar shows offset + 300, so an offset of 0 appears as progress 300 and
                // an offset of -300 as 0.
                autoOffsetSeekBar.setProgress(eraseView.getOffset() + 300);

                if (thresholdSeekLayout.getVisibility() == View.GONE) {
                    thresholdSeekLayout.setVisibility(View.VISIBLE);
                    thresholdSeekLayout.bringToFront();
                } else {
                    thresholdSeekLayout.setVisibility(View.GONE);
                }

                // Each erase mode turns editing on and drops the zoom listener that llZoom
                // installs on mainLayout.
                eraseView.setEditing(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(2);
                eraseView.invalidate();
                break;

            case R.id.llManual:
                resetIconColors();
                hideOptionPanels();
                manualIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                manualLabel.setTextColor(getResources().getColor(R.color.custom_main));

                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                // Uses the same offset + 300 mapping as the auto panel.
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);
                eraseView.setEditing(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(1);
                eraseView.invalidate();

                if (offsetSeekLayout.getVisibility() == View.GONE) {
                    offsetSeekLayout.setVisibility(View.VISIBLE);
                    offsetSeekLayout.bringToFront();
                } else {
                    offsetSeekLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.llRestore:
                resetIconColors();
                hideOptionPanels();
                restoreIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                restoreLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Restore is the only mode that shows overlayView; the other mode buttons hide it.
                if (overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);

                if (offsetSeekLayout.getVisibility() == View.GONE) {
                    offsetSeekLayout.setVisibility(View.VISIBLE);
                } else {
                    offsetSeekLayout.setVisibility(View.GONE);
                }

                eraseView.setEditing(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(4);
                eraseView.invalidate();
                break;

            case R.id.llZoom:
                resetIconColors();
                hideOptionPanels();
                zoomIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                zoomLabel.setTextColor(getResources().getColor(R.color.custom_main));

                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                // Zoom turns editing off and hands touches on mainLayout to a new
                // ZoomTouchListener; the erase modes later clear it.
                eraseView.setEditing(false);
                mainLayout.setOnTouchListener(new ZoomTouchListener());
                eraseView.setMODE(0);
                eraseView.invalidate();
                break;
        }
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imgerase);

        // A missing extra defaults to false, which sends save through ImgEditActivity.
        openedFromEdit = getIntent().getBooleanExtra("fromEdit", false);

        backButton = findViewById(R.id.ivBack);
        saveButton = findViewById(R.id.ivSave);

        zoomLayout = findViewById(R.id.llZoom);
        restoreLayout = findViewById(R.id.llRestore);
        autoLayout = findViewById(R.id.llAuto);
        manualLayout = findViewById(R.id.llManual);

        // Undo and redo taps arrive on these RelativeLayouts (ids ivRedo and ivUndo), while
        // btnRedo and btnUndo are the icons that get tinted.
        redoLayout = findViewById(R.id.ivRedo);
        undoLayout = findViewById(R.id.ivUndo);

        redoIcon = findViewById(R.id.btnRedo);
        undoButton = findViewById(R.id.btnUndo);

        offsetSeekLayout = findViewById(R.id.llOffsetSeek);
        radiusSeekBar = findViewById(R.id.radiusSeekBar);
        offsetSeekBar = findViewById(R.id.offsetSeekBar);

        thresholdSeekLayout = findViewById(R.id.llThresholdSeek);
        thresholdSeekBar = findViewById(R.id.thresholdSeekBar);
        autoOffsetSeekBar = findViewById(R.id.offsetSeekBar1);

        autoIcon = findViewById(R.id.btnAuto);
        zoomIcon = findViewById(R.id.btnZoom);
        manualIcon = findViewById(R.id.btnManual);
        restoreIcon = findViewById(R.id.btnRestore);

        restoreLabel = findViewById(R.id.tvRestore);
        zoomLabel = findViewById(R.id.tvZoom);
        autoLabel = findViewById(R.id.tvAuto);
        manualLabel = findViewById(R.id.tvManual);
        mainLayout = findViewById(R.id.mainRel);


        // post queues the runnable on the view's message queue, so it runs after onCreate returns;
        // it receives this activity.
        mainLayout.post(new LayoutReadyRunnable(this));
    }

    public void onDestroy() {
        super.onDestroy();

        // Drops a save still waiting out its 1-second delay, whose runnable would otherwise call
        // startActivityForResult or finish on this destroyed activity.
        Handler handler = this.delayHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Callers tint only the selected control after this call, so it must run first or an old
     * highlight stays.
     */
    public final void resetIconColors() {
        manualIcon.setColorFilter(getResources().getColor(R.color.black));
        manualLabel.setTextColor(getResources().getColor(R.color.black));
        autoIcon.setColorFilter(getResources().getColor(R.color.black));
        autoLabel.setTextColor(getResources().getColor(R.color.black));
        restoreIcon.setColorFilter(getResources().getColor(R.color.black));
        restoreLabel.setTextColor(getResources().getColor(R.color.black));
        zoomIcon.setColorFilter(getResources().getColor(R.color.black));
        zoomLabel.setTextColor(getResources().getColor(R.color.black));
        undoButton.setColorFilter(getResources().getColor(R.color.black));
        redoIcon.setColorFilter(getResources().getColor(R.color.black));
    }

    public final void hideOptionPanels() {
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);
    }
}
