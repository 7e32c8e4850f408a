/*
 * Lets the user cut a freehand region out of a photo and hands the cut-out to ImgEraseActivity.
 * The image is loaded on a background thread. A CropView over the source bitmap collects touch
 * points into its static points list, and reset and rotate rebuild that view. On done, the points
 * become a blurred, filled path that masks the source bitmap, first for an on-screen preview and
 * then again in CropTask. CropTask stores the result in ImgEraseActivity.resultBitmap and trims it
 * to its opaque bounds. The erase screen is then started for a result, and a success from it
 * closes this screen with success too.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jm.birthday.photoframe.photoeditor.R;

import unnamed.BaseActivity;
import unnamed.CropView;
import unnamed.ImageLoader;
import unnamed.LoadCallback;

public class ImgCropActivity extends BaseActivity implements View.OnClickListener {

    public static final int defaultFlag = 0;
    public RelativeLayout cropContainer;
    public ImageView cropPreview;
    public int cropStep;
    public RelativeLayout closeView;
    public CropView cropView;
    /**
     * Width and height used for the preview bitmap built on done, kept apart from sourceBitmap's
     * own size.
     */
    public int imageHeight;
    public int imageWidth;
    public Uri imageUri;
    public RelativeLayout progressLayout;
    public int pendingFlag;
    public RelativeLayout rootLayout;
    /**
     * Photo being cropped; rotate replaces it with a turned copy, and both masking passes draw it
     * at the origin.
     */
    public Bitmap sourceBitmap;
    public TextView resetText;
    public ImageView resetIcon;
    public TextView rotateText;
    public ImageView rotateIcon;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025 matches the request sent from CropTask, so a finished erase
        // step closes this screen and passes success back.
        if (resultCode == RESULT_OK && requestCode == 1025) {
            setResult(RESULT_OK);
            ImgCropActivity.this.finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                // Reset highlights only its own button, drops the preview and builds a new
                // CropView over the unchanged source bitmap.
                tintControlsBlack();
                resetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                resetText.setTextColor(getResources().getColor(R.color.custom_main));
                cropPreview.setImageBitmap(null);
                reloadCropView();
                return;
            case R.id.back:
                finish();
                return;
            case R.id.done:
                rootLayout.setVisibility(View.VISIBLE);
                // An empty lasso stops here, which also keeps points.get(0) below and in CropTask
                // from failing on an empty list.
                if (CropView.points.size() == 0) {
                    Snackbar make = Snackbar.make(rootLayout, "Please Crop it", Snackbar.LENGTH_SHORT);
                    ((TextView) make.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                    make.show();
                    return;
                }

                Bitmap roundedImage = CropView.maskBitmap;
                System.out.println("boolean_value" + true);
                // The preview is imageWidth by imageHeight and keeps the source bitmap's pixel
                // config.
                Bitmap finalBmp = Bitmap.createBitmap(this.imageWidth, this.imageHeight, this.sourceBitmap.getConfig());
                Canvas mCanvas = new Canvas(finalBmp);
                Paint mPaint = new Paint();
                // A normal blur of radius 40 on the fill softens the edge of the cut-out instead
                // of leaving a hard outline.
                mPaint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
                mPaint.setAntiAlias(true);
                Path mPath = new Path();
                // The path begins at the first touched point, then follows the others.
                mPath.moveTo(CropView.points.get(0).x, CropView.points.get(0).y);
                for (int i = 0; i < CropView.points.size(); i++) {
                    mPath.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);

                }
                System.out.println("points" + CropView.points.size());
                // Paint's default style is fill, so the path is filled as if closed back to its
                // first point, leaving the lasso area as the drawn region.
                mCanvas.drawPath(mPath, mPaint);
                // With SRC_IN the source bitmap is drawn only where the canvas already has alpha,
                // scaled by it: inside the blurred fill it shows fully, at the edge it fades, and
                // outside it is dropped.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                mCanvas.drawBitmap(sourceBitmap, 0, 0, mPaint);
                cropPreview.setImageBitmap(finalBmp);
                // The progress layout stays up until CropTask's onPostExecute hides it.
                progressLayout.setVisibility(View.VISIBLE);
                new CropTask().execute();
                return;
            case R.id.rlCloseView:
                closeView.setVisibility(View.GONE);
                return;
            case R.id.rotate:
                tintControlsBlack();
                rotateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                rotateText.setTextColor(getResources().getColor(R.color.custom_main));
                // Each tap turns the source a further 90 degrees clockwise, and the new bitmap
                // swaps width and height, so 800x600 becomes 600x800; reloadCropView then resizes
                // the container to match and replaces the old lasso view.
                Bitmap source = this.sourceBitmap;
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                this.sourceBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                this.cropPreview.setImageBitmap(null);
                reloadCropView();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgcrop);
        progressLayout = (RelativeLayout) findViewById(R.id.layprogress);
        this.cropContainer = (RelativeLayout) findViewById(R.id.cropIt);
        ((LinearLayout) findViewById(R.id.reset)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.done)).setOnClickListener(this);
        this.closeView = (RelativeLayout) findViewById(R.id.rlCloseView);
        this.closeView.setOnClickListener(this);
        this.cropPreview = (ImageView) findViewById(R.id.ourImage);
        ((LinearLayout) findViewById(R.id.rotate)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.back)).setOnClickListener(this);
        this.rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        this.rootLayout.setVisibility(View.INVISIBLE);
        this.resetText = (TextView) findViewById(R.id.tvReset);
        this.resetIcon = (ImageView) findViewById(R.id.btnReset);
        this.rotateText = (TextView) findViewById(R.id.tvRotate);
        this.rotateIcon = (ImageView) findViewById(R.id.btnRotate);
        tintControlsBlack();
        Bundle bundle = getIntent().getExtras();
        // The image address comes from the uri_img extra as a string; without it only a toast is
        // shown, and loading still goes ahead with imageUri left null.
        if (bundle != null && bundle.containsKey("uri_img")) {
            imageUri = Uri.parse(bundle.getString("uri_img"));
        } else {
            Toast.makeText(this, "Null ...", Toast.LENGTH_SHORT).show();
        }

        // Stale static lasso state is cleared before the loader thread starts.
        initScreen();
        new Thread(new ImageLoader(this, imageUri, new LoadCallback(this))).start();
    }

    /**
     * Paints both toolbar buttons black; reset and rotate call it first and then tint their own
     * button, so only the last one used stays highlighted.
     */
    public final void tintControlsBlack() {
        this.resetIcon.setColorFilter(getResources().getColor(R.color.black));
        this.resetText.setTextColor(getResources().getColor(R.color.black));
        this.rotateIcon.setColorFilter(getResources().getColor(R.color.black));
        this.rotateText.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Starts the screen with no lasso: CropView keeps its points and mask in static fields, which
     * outlive an earlier visit.
     */
    public final void initScreen() {
        CropView.points.clear();
        CropView.maskBitmap = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts its work to the UI thread, so callers on other threads can use it; view changes have
     * to run there.
     */
    public final void reloadCropView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Sizing the container to the bitmap's pixel size makes one view pixel one bitmap
                // pixel, which is why the touched points can be used directly as bitmap
                // coordinates when masking.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropContainer.getLayoutParams();
                layoutParams.height = sourceBitmap.getHeight();
                layoutParams.width = sourceBitmap.getWidth();
                cropContainer.setLayoutParams(layoutParams);
                // The new crop view replaces the one from before the reset, rotate or crop.
                cropContainer.removeView(ImgCropActivity.this.cropView);
                CropView cropView = new CropView(ImgCropActivity.this, sourceBitmap);
                ImgCropActivity.this.cropView = cropView;
                cropContainer.addView(cropView);

            }
        });
    }

    /**
     * Builds the final cut-out off the UI thread, then opens the erase screen from the UI thread
     * once it is done.
     */
    public class CropTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            // This pass sizes its bitmap to rootLayout, made visible on done, and uses ARGB_8888
            // so the transparent pixels outside the lasso keep an alpha channel for trimImage.
            Bitmap finalBmp = Bitmap.createBitmap(rootLayout.getWidth(), rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(finalBmp);
            Paint mPaint = new Paint();
            mPaint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
            mPaint.setAntiAlias(true);
            Path mPath = new Path();
            mPath.moveTo(CropView.points.get(0).x, CropView.points.get(0).y);
            for (int i = 0; i < CropView.points.size(); i++) {
                mPath.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);

            }
            mCanvas.drawPath(mPath, mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(sourceBitmap, 0, 0, mPaint);
            // The masked bitmap is passed through ImgEraseActivity's static field rather than the
            // intent, and trimImage reads and overwrites that same field.
            ImgEraseActivity.resultBitmap = finalBmp;
            ImgCropActivity.this.trimImage();
            return "You are at PostExecute";
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                // Request code 1025 is the one onActivityResult waits for.
                startActivityForResult(new Intent(ImgCropActivity.this, ImgEraseActivity.class), 1025);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImgCropActivity.this.cropPreview.setImageBitmap(null);
            // A fresh CropView is put over the source bitmap while the erase screen is open.
            ImgCropActivity.this.reloadCropView();
            try {
                ImgCropActivity.this.progressLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate((Integer[]) values);
        }

    }

    // Cuts the result down to the bounds of its non-transparent pixels, or null if there are none.
    private void trimImage() {
        Bitmap xx = ImgEraseActivity.resultBitmap;
        int width = xx.getWidth();
        int height = xx.getHeight();
        // height starts at the bitmap height and is lowered to the top opaque row; bottomY and
        // rightX start at -1 and leftX at width, so any opaque pixel moves all four bounds.
        int bottomY = -1;
        int leftX = width;
        int rightX = -1;
        for (int y = 0; y < xx.getHeight(); y++) {
            for (int x = 0; x < xx.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 gives the alpha byte; any
                // nonzero alpha counts, even a faint blurred edge.
                if (((xx.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < leftX) {
                        leftX = x;
                    }

                    if (x > rightX) {
                        rightX = x;
                    }

                    if (y < height) {
                        height = y;
                    }

                    if (y > bottomY) {
                        bottomY = y;
                    }
                }
            }
        }
        // If no pixel had alpha the bounds never moved, so rightX (-1) is below leftX and the
        // result is null; a zero-width bitmap ends the same way.
        if (rightX < leftX || bottomY < height) {
            xx = null;
        } else {
            // Example: in a 4x3 bitmap with visible pixels only at (1,0) and (2,2), leftX is 1,
            // rightX 2, the top is 0 and bottomY 2, giving a 2 by 3 crop that starts at (1,0).
            xx = Bitmap.createBitmap(xx, leftX, height, rightX - leftX + 1, bottomY - height + 1);
        }
        ImgEraseActivity.resultBitmap = xx;

    }
}
