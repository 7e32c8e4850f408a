package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

public class StickerView extends View {
    public final boolean isText;
    public boolean editing;
    public String text = "";
    public String color = "";
    public String font = "";
    public int align = 1;
    public int circle;

    public StickerView(Context context, boolean isText) {
        super(context);
        this.isText = isText;
    }

    public void setFrame(String path) {
    }

    public void setTextBitmap(Bitmap bitmap, boolean isNew) {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getCircle() {
        return circle;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }

    public void setEdit(boolean editing) {
        this.editing = editing;
    }

    public boolean isOnDeleteIcon(int x, int y) {
        return false;
    }

    public boolean isOnRotateIcon(int x, int y) {
        return false;
    }

    public boolean isOnEditIcon(int x, int y) {
        return false;
    }

    public boolean isOnFlipIcon(int x, int y) {
        return false;
    }

    public Rect getContentRect() {
        return new Rect();
    }
}
