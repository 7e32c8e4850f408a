/*
 * Recycler adapter over a list of image file paths. Each cell is an ImageView built in code,
 * square at a third of the screen width, and bound to a bitmap decoded from its path at that same
 * size. Clicking a cell starts the album pager at the cell's position and finishes the hosting
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jm.birthday.photoframe.photoeditor.activities.AlbumViewActivity;

/**
 * The album grid: a square thumbnail a saved picture, a third of the screen wide; a tap opens
 * AlbumViewActivity at that picture (extra "pos") and closes the grid.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    public final ArrayList<String> paths;
    public final Context context;

    public AlbumAdapter(Context context, ArrayList<String> paths) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: a 1080 px wide screen gives 360 px cells; integer division drops any remainder,
        // so 1081 px also gives 360.
        int side = context.getResources().getDisplayMetrics().widthPixels / 3;
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        // CENTER_CROP fills the square by trimming the longer side of pictures that are not
        // square.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        int side = context.getResources().getDisplayMetrics().widthPixels / 3;
        ImageView imageView = (ImageView) holder.itemView;
        // decodeFile subsamples only by powers of two, so the bitmap can still be larger than the
        // cell, and the view then scales it down.
        imageView.setImageBitmap(BitmapUtils.decodeFile(new int[]{side, side}, paths.get(position)));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AlbumViewActivity.class);
                // The adapter position is read at click time instead of using the bound position,
                // so it stays right if items shift after binding.
                intent.putExtra("pos", holder.getAdapterPosition());
                context.startActivity(intent);
                // The pager's Back opens a fresh grid and its Home returns to the start screen.
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
