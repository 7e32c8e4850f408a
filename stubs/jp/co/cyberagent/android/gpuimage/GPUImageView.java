/*
 * Stand-in for GPUImageView (an OpenGL surface, which is not rebuilt here): it shows its image
 * in a plain image view that requestRender() redraws; filters are kept, not applied.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.BasicFilter;

public class GPUImageView extends FrameLayout {
    public final GPUImage gpuImage = new GPUImage();
    /** The surface the image is drawn on. */
    public final Surface surface;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        requestRender();
    }

    public void requestRender() {
        surface.requestRender();
    }

    public void setFilter(BasicFilter filter) {
        // Only stores the filter and does not redraw, unlike GPUImageView, whose setFilter also
        // calls requestRender.
        gpuImage.setFilter(filter);
    }

    public class Surface extends ImageView {
        public Surface(Context context) {
            super(context);
        }

        public void requestRender() {
            setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        }
    }
}
