package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
        return new Holder(new ImageView(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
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
