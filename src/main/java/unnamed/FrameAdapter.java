/*
 * Builds one bare 64 dp square ImageView per asset path, with no layout file, so the holder only
 * wraps that view. Each bind decodes the asset at the cell's size. A tap reports the current
 * position and its path to listener, which is set from outside after construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The editor's bottom list of frames or effects: a square thumbnail of each asset path; a tap
 * hands the position and the path to the listener.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
    public final String[] assetPaths;
    public final Context context;
    /**
     * May stay null; taps are then ignored.
     */
    public OnFrameClickListener listener;

    public interface OnFrameClickListener {
        void onFrameClick(int position, String path);
    }

    public FrameAdapter(String[] assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp is converted by screen density, e.g. 192 px at density 3. The bind below asks for
        // the same size, so the decode matches the cell.
        int size = DisplayUtils.dpToPx(context, 64.0f);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Decodes again on every bind because holders are reused for other positions. The int pair
        // is the target width and height given to BitmapUtils.decodeAsset.
        int size = DisplayUtils.dpToPx(context, 64.0f);
        ((ImageView) holder.itemView).setImageBitmap(BitmapUtils.decodeAsset(context, new int[]{size, size}, assetPaths[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time rather than the bound one, since the item may
                // have moved. NO_POSITION, a removed or not yet laid-out item, is skipped.
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onFrameClick(adapterPosition, assetPaths[adapterPosition]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return assetPaths.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
