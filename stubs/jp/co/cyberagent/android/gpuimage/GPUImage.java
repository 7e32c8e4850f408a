/*
 * Stand-in for GPUImage (an OpenGL renderer, which is not rebuilt here): it keeps the image and
 * the filter set on it and hands pictures back unfiltered.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import unnamed.BasicFilter;

public class GPUImage {
    /** The image being shown. */
    public Bitmap currentBitmap;
    public BasicFilter filter = new BasicFilter();

    public void setImage(Bitmap bitmap) {
        this.currentBitmap = bitmap;
    }

    public void setFilter(BasicFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(currentBitmap);
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // Hands the same bitmap back unfiltered, unlike GPUImage, which renders a filtered copy.
        return bitmap;
    }
}
