/*
 * Recycler adapter over colour strings. Every cell is an ImageView built in code, square, with an
 * eighth of itemHeight as its margin on every side, and binding paints it with an oval of its
 * colour. Taps go to the single listener field, which callers assign after construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A strip of round colour swatches, each itemHeight square; a tap hands its position and colour
 * string to the listener.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    public final String[] colors;
    public final Context context;
    public final int itemHeight;
    public OnColorClickListener listener;

    public interface OnColorClickListener {
        void onColorClick(int position, String color);
    }

    public ColorAdapter(String[] colors, Context context, int itemHeight) {
        this.itemHeight = itemHeight;
        this.colors = colors;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Example: itemHeight 96 gives a margin of 12 and a 72 px square, which fills 96 px
        // including the margins; itemHeight 7 gives margin 0 and a 7 px square.
        int margin = itemHeight / 8;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemHeight - 2 * margin, itemHeight - 2 * margin);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without the leading #.
        swatch.setColor(Color.parseColor(colors[position]));
        // A new drawable is made on every bind and set as the background, so a recycled cell takes
        // on its new colour.
        swatch.setStroke(DisplayUtils.dpToPx(context, 1), Color.GRAY);
        holder.itemView.setBackground(swatch);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    // The position is read at tap time, so an item that has moved reports where it
                    // is now.
                    listener.onColorClick(holder.getAdapterPosition(), colors[holder.getAdapterPosition()]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
