package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class EraseView extends ImageView {
    public Bitmap sourceBitmap;
    public List<Object> history = new ArrayList<>();
    public int historyIndex = -1;
    public int offset;
    public int mode;
    public boolean editing;

    public EraseView(Context context) {
        super(context);
    }

    public void applyHistory() {
    }

    public Bitmap getFinalBitmap() {
        return sourceBitmap;
    }

    public int getOffset() {
        return offset;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }
}
