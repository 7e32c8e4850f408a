/*
 * Runs a photo editor screen: a background task decodes the picture named by the launching intent,
 * then setupEditor shows it in a GPU-filtered view and a plain image view and wires up the tool
 * tabs, text panel, blur panel and adjustment slider. Adjustment levels are kept in fields, and
 * applyFilters rebuilds them into one filter group whenever it is called; a second decode is
 * filtered off the main thread as the preview. The editState field decides what the toolbar's done
 * and back actions mean: 0 is the main screen, 1 text editing, 2 the blur panel and 3 a slider
 * adjustment. Saving draws the square back layer as it appears on screen to a JPEG in
 * Pictures/Birthday Photo Editor. Up to API 29 it writes a plain file and above that it goes
 * through MediaStore, then it opens the share screen.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jm.birthday.photoframe.photoeditor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import me.grantland.widget.AutofitTextView;

import unnamed.AbcTabClickListener;
import unnamed.AdjustTabClickListener;
import unnamed.AlignClickListener;
import unnamed.BaseActivity;
import unnamed.BasicFilter;
import unnamed.BitmapUtils;
import unnamed.BlurTouchListener;
import unnamed.BlurUtils;
import unnamed.ChangeColorClickListener;
import unnamed.ChangeFontClickListener;
import unnamed.ChangeTextClickListener;
import unnamed.CircleClickListener;
import unnamed.ColorAdapter;
import unnamed.ColorBalanceFilter;
import unnamed.ContrastClickListener;
import unnamed.DisplayUtils;
import unnamed.EditHelper;
import unnamed.EffectTabClickListener;
import unnamed.ExposureClickListener;
import unnamed.FilterGroup;
import unnamed.FrameAdapter;
import unnamed.FrameTabClickListener;
import unnamed.HeartTabClickListener;
import unnamed.HighlightClickListener;
import unnamed.ImageTintHelper;
import unnamed.ImageUtils;
import unnamed.IntensityFilter;
import unnamed.LookupFilter;
import unnamed.PhotoTouchListener;
import unnamed.RationaleClickListener;
import unnamed.ScaleFilter;
import unnamed.ShadowClickListener;
import unnamed.SharpenClickListener;
import unnamed.SliderChangeListener;
import unnamed.StickerView;
import unnamed.TemperatureClickListener;
import unnamed.TextInputWatcher;
import unnamed.TextTabClickListener;
import unnamed.TextTintHelper;
import unnamed.TwoInputFilter;
import unnamed.ViewUtils;
import unnamed.VignetteFilter;

/**
 * Holds all editing state in public fields, and the listener objects built in setupEditor are each
 * given this activity. Decoding, preview filtering and blur compositing are handed to the
 * AsyncTask classes nested below, while saving runs its work on the main thread.
 */
public class ImgEditActivity extends BaseActivity
{

    /**
     * Set once to 0 in the static initializer below.
     */
    public static final int noneValue;
    /**
     * A hex colour string such as "#FF0000", passed to Color.parseColor and to the edited
     * sticker's setColor. It is set by setTextStyle and by a tap on a palette colour.
     */
    public String textColor;
    public TextView labelTemperature;
    /**
     * Horizontal pixel distance between two neighbouring slider positions, set in setupEditor to
     * (screenWidth - 2 * thumbSize) / 12. With a 1080 px screen and a 90 px thumb it is 75.
     */
    public int sliderStep;
    public int fontPosition;
    public EditText textInput;
    public int colorPosition;
    public EditHelper editHelper;
    /**
     * After loadFrames runs, each entry is an asset path starting with "backgrounds/", and these
     * strings are given to the frame adapter.
     */
    public String[] frameNames;
    public String[] fontNames;
    public LinearLayout changePanel;
    /**
     * Asset path of the current text typeface, passed to Typeface.createFromAsset and stored on a
     * text sticker when its text is saved.
     */
    public String fontPath;
    public LinearLayout controlPanel;
    public FrameAdapter frameAdapter;
    public int toolbarColor;
    public GPUImageView gpuView;
    public String titleText;
    public int titleColor;
    public ImageView abcIcon;
    /**
     * Assigned only in onCreateOptionsMenu. The text-edit paths and the back handler set its icon,
     * so they need the menu to exist first.
     */
    public MenuItem saveMenuItem;
    public ImageView adjustIcon;
    /**
     * Mutated once in onCreate, so later changes to this drawable's state are not shared with
     * other drawables loaded from the same resource.
     */
    public Drawable doneIcon;
    public ImageView effectIcon;
    public ImageView frameIcon;
    public ImageView heartIcon;
    public ImageView textIcon;
    public RelativeLayout abcTab;
    public RelativeLayout adjustTab;
    public RelativeLayout effectTab;
    public RelativeLayout frameTab;
    /**
     * Shown while editState is 2, and its visibility is one of the three that gate sticker
     * hit-testing in dispatchTouchEvent.
     */
    public RelativeLayout blurPanel;
    public RelativeLayout heartTab;
    /**
     * Parent of the StickerView children that hold frames and text. dispatchTouchEvent hit-tests
     * them from the last child to the first, and frame clicks look up a child by the clicked
     * adapter position.
     */
    public RelativeLayout photoLayer;
    public RelativeLayout textTab;
    /**
     * A square with screenWidth on each side, centred by setupEditor. SavePhotoTask saves its
     * drawing cache as the output image.
     */
    public RelativeLayout backLayer;
    public ImageView alignButton;
    public RelativeLayout sliderPanel;
    public ImageView blurView;
    /**
     * Visible only while text editing, which is editState 1.
     */
    public RelativeLayout textPanel;
    public ImageView contrastIcon;
    public RecyclerView selectList;
    public ImageView exposureIcon;
    public RecyclerView textList;
    /**
     * Path of the last saved image, or "" when the save failed. SavePhotoTask uses it to choose
     * between an error toast and the share screen.
     */
    public String savedPath;
    public ImageView highlightIcon;
    public ImageView shadowIcon;
    public SeekBar slider;
    public ImageView sharpenIcon;
    public ImageView temperatureIcon;
    public RelativeLayout contrastPanel;
    public RelativeLayout exposurePanel;
    /**
     * The text last loaded into the editor, either from a sticker through setTextStyle or from
     * overlayText when the done action is taken.
     */
    public String editedText;
    public RelativeLayout highlightPanel;
    /**
     * Time in milliseconds of the first tap of a possible double tap on a sticker body, read
     * together with pendingDoubleTap.
     */
    public long lastTapTime;
    public RelativeLayout shadowPanel;
    public TextView titleView;
    public RelativeLayout sharpenPanel;
    public TextView sliderValueView;
    public RelativeLayout temperaturePanel;
    public ImageView circleButton;
    public ImageView frameView;
    /**
     * Screen width in pixels, read once in onCreate. It sizes the back layer, the photo, the mask
     * and the spacing of the slider.
     */
    public int screenWidth;
    public ImageView photoView;
    /**
     * Slider thumb size in pixels, converted from 30 dp. The tick marks and the value label's
     * position are measured from it.
     */
    public int thumbSize;
    public TextView frameLabel;
    /**
     * Content URI of the MediaStore row made by the last save above API 29. The row is deleted
     * again if writing the image throws.
     */
    public Uri savedUri;
    public TextView adjustLabel;
    /**
     * A new connection is made for each save. MediaScanClient reaches it through this field to
     * scan the file and to disconnect afterwards.
     */
    public MediaScannerConnection scanner;
    public AutofitTextView overlayText;
    public TextView effectLabel;
    public File savedFile;
    /**
     * Set true at the end of the mask loading in setupEditor. It is false while an OverlayTask
     * runs and true again once that task posts its result.
     */
    public boolean bitmapsReady;
    public TextView heartLabel;
    /**
     * Result of OverlayTask: the blurred photo with the masked sharp region drawn over it. The
     * blur panel's done action shows it in both image views.
     */
    public Bitmap editedBitmap;
    public TextView abcLabel;
    /**
     * The decoded photo, scaled down to screenWidth wide when it is wider. It is the source for
     * the GPU view, the mask cut-out and the blur.
     */
    public Bitmap photoBitmap;
    public TextView textLabel;
    /**
     * A second decode of the same file that is not scaled to the screen width. FilterTask filters
     * it to make the preview shown in photoView.
     */
    public Bitmap thumbBitmap;
    public TextView contrastLabel;
    /**
     * The mask drawable, decoded close to 300 px and then resized to a square two fifths of the
     * screen width on each side. OverlayTask cuts the sharp region with it.
     */
    public Bitmap maskBitmap;
    public TextView exposureLabel;
    /**
     * Half the screen width in pixels. updateSlider measures the value label's left margin from
     * it.
     */
    public int sliderCenter;
    public TextView highlightLabel;
    /**
     * Set on ACTION_DOWN when a sticker or one of its icons was hit. It is read on the matching
     * ACTION_UP to decide whether sticker selection is cleared.
     */
    public boolean touchHandled;
    public TextView shadowLabel;
    /**
     * The colour palette adapter built when the edit icon of a sticker without text is tapped.
     * dispatchTouchEvent compares selectList's current adapter with it.
     */
    public ColorAdapter textAdapter;
    public TextView sharpenLabel;
    /**
     * Live adjustment levels. Brightness and temperature are neutral at 6, the middle of the 13
     * slider positions, and the others are neutral at 0. applyFilters adds a filter only for a
     * level that is away from its neutral value.
     */
    public int contrastLevel = 0;
    public int brightnessLevel = 6;
    /**
     * The name "bg_effect_01" means no colour lookup effect. Any name that does not contain it
     * makes applyFilters load a lookup image whose name is derived from this one.
     */
    public String effectName = "bg_effect_01";
    /**
     * Becomes true after a first tap on a sticker body and stays true until a second tap pairs
     * with it.
     */
    public boolean pendingDoubleTap = false;
    public int highlightLevel = 0;
    /**
     * 0 is the main screen, 1 text editing, 2 the blur panel and 3 a slider adjustment. onKeyDown
     * and onOptionsItemSelected branch on it.
     */
    public int editState = 0;
    /**
     * The 19 swatch colours handed to ColorAdapter when a sticker without text is edited. Each
     * string must be accepted by Color.parseColor.
     */
    public String[] colorPalette = {"#ffffff", "#000000", "#747474", "#FF0000", "#0F7A00", "#00FF13", "#00FBFF", "#0036FF",
            "#f9d1fa", "#001683", "#FFFF00", "#FF00F0", "#FFD100", "#FF003A", "#970040", "#6400B8", "#0093DC",
            "#6D6000", "#FF9E00"};
    /**
     * The levels as they were when an adjustment was last confirmed. During editState 3, back or
     * any toolbar item other than done copies them back into the live levels and reapplies the
     * filters.
     */
    public int savedContrast = 0;
    public int savedBrightness = 6;
    public int savedHighlight = 0;
    public int savedShadow = 0;
    public int savedExposure = 0;
    public int savedTemperature = 6;
    public int savedVignette = 0;
    public int shadowLevel = 0;
    public int exposureLevel = 0;
    public int temperatureLevel = 6;
    /**
     * Selects which adjustment the slider controls, from 1 to 7, titled by updateAdjustTitle as
     * exposure, contrast, sharpen, highlight, shadow, temperature and vignette. It is 0 when no
     * adjustment is open.
     */
    public int editMode = 0;
    public int vignetteLevel = 0;
    /**
     * The extension put on the file name in the save branch for API 29 and below. The bytes
     * themselves are written with JPEG compression.
     */
    public String saveExtension = "jpg";

    static {
        noneValue = 0;
    }

    /**
     * Moves the slider to progress, then rewrites and moves the value label. Modes 1 and 6 show
     * progress minus 6, so the middle position reads 0; modes 2 to 5 and 7 show progress
     * unchanged, and any other mode leaves the text as it was. Any exception, for example from a
     * view that has not been looked up yet, is swallowed and skips the remaining steps.
     */
    public static void updateSlider(ImgEditActivity activity, int progress) {
        try {
            activity.slider.setProgress(progress);
            int mode = activity.editMode;
            if (mode == 1) {
                activity.sliderValueView.setText(String.valueOf(progress - 6));
            } else if (mode == 2) {
                activity.sliderValueView.setText(String.valueOf(progress));
            } else if (mode == 3) {
                activity.sliderValueView.setText(String.valueOf(progress));
            } else if (mode == 4) {
                activity.sliderValueView.setText(String.valueOf(progress));
            } else if (mode == 5) {
                activity.sliderValueView.setText(String.valueOf(progress));
            } else if (mode == 6) {
                activity.sliderValueView.setText(String.valueOf(progress - 6));
            } else if (mode == 7) {
                activity.sliderValueView.setText(String.valueOf(progress));
            }
            // The left margin is (progress - 6) * sliderStep + sliderCenter - thumbSize. With
            // screenWidth 1080, thumbSize 90 and sliderStep 75, progress 8 gives 150 + 540 - 90 =
            // 600, and progress 6 gives 450. The top margin is a fixed 5 dp.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.sliderValueView.getLayoutParams();
            int left = activity.sliderCenter - activity.thumbSize;
            layoutParams.setMargins((progress - 6) * activity.sliderStep + left, DisplayUtils.dpToPx(activity, 5.0f), 0, 0);
            activity.sliderValueView.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Sets the toolbar title to match editMode. A mode outside 1 to 7 leaves the title unchanged,
     * and failures are ignored, including out-of-memory errors.
     */
    public static void updateAdjustTitle(ImgEditActivity activity) {
        try {
            int mode = activity.editMode;
            if (mode == 1) {
                activity.titleView.setText(activity.getResources().getString(R.string.editexposure));
            } else if (mode == 2) {
                activity.titleView.setText(activity.getResources().getString(R.string.editcontrast));
            } else if (mode == 3) {
                activity.titleView.setText(activity.getResources().getString(R.string.editsharpen));
            } else if (mode == 4) {
                activity.titleView.setText(activity.getResources().getString(R.string.edithightlightsave));
            } else if (mode == 5) {
                activity.titleView.setText(activity.getResources().getString(R.string.editshadowsave));
            } else if (mode == 6) {
                activity.titleView.setText(activity.getResources().getString(R.string.edittemperature));
            } else if (mode == 7) {
                activity.titleView.setText(activity.getResources().getString(R.string.editvignette));
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Tints every tool tab icon and label and every adjustment icon and label black. This undoes
     * earlier highlight tints, such as the custom_main tint that setupEditor puts on the frame
     * tab.
     */
    public static void resetToolColors(ImgEditActivity activity) {
        ImageTintHelper.setTint(activity, R.color.black, activity.frameIcon);
        TextTintHelper.setTint(activity, R.color.black, activity.frameLabel);
        ImageTintHelper.setTint(activity, R.color.black, activity.adjustIcon);
        TextTintHelper.setTint(activity, R.color.black, activity.adjustLabel);
        ImageTintHelper.setTint(activity, R.color.black, activity.effectIcon);
        TextTintHelper.setTint(activity, R.color.black, activity.effectLabel);
        ImageTintHelper.setTint(activity, R.color.black, activity.heartIcon);
        TextTintHelper.setTint(activity, R.color.black, activity.heartLabel);
        ImageTintHelper.setTint(activity, R.color.black, activity.textIcon);
        TextTintHelper.setTint(activity, R.color.black, activity.abcLabel);
        ImageTintHelper.setTint(activity, R.color.black, activity.abcIcon);
        TextTintHelper.setTint(activity, R.color.black, activity.textLabel);
        ImageTintHelper.setTint(activity, R.color.black, activity.exposureIcon);
        ImageTintHelper.setTint(activity, R.color.black, activity.contrastIcon);
        ImageTintHelper.setTint(activity, R.color.black, activity.highlightIcon);
        ImageTintHelper.setTint(activity, R.color.black, activity.shadowIcon);
        ImageTintHelper.setTint(activity, R.color.black, activity.sharpenIcon);
        ImageTintHelper.setTint(activity, R.color.black, activity.temperatureIcon);
        TextTintHelper.setTint(activity, R.color.black, activity.exposureLabel);
        TextTintHelper.setTint(activity, R.color.black, activity.contrastLabel);
        TextTintHelper.setTint(activity, R.color.black, activity.highlightLabel);
        TextTintHelper.setTint(activity, R.color.black, activity.shadowLabel);
        TextTintHelper.setTint(activity, R.color.black, activity.sharpenLabel);
        TextTintHelper.setTint(activity, R.color.black, activity.labelTemperature);
    }

    /**
     * Turns clicks on the six tool tabs and on the photo layer on or off together. The back and
     * done handlers turn them back on when they leave an edit state.
     */
    public final void setTabsClickable(boolean bool) {
        this.frameTab.setClickable(bool);
        this.effectTab.setClickable(bool);
        this.heartTab.setClickable(bool);
        this.textTab.setClickable(bool);
        this.abcTab.setClickable(bool);
        this.adjustTab.setClickable(bool);
        this.photoLayer.setClickable(bool);
    }

    @SuppressLint({"WrongConstant"})
    public final void hideKeyboard() {
        this.textInput.requestFocus();
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.textInput.getWindowToken(), 0);
    }

    /**
     * Rebuilds the whole filter chain from the current levels on every call, so the order is
     * always brightness, contrast, exposure, highlight and shadow, temperature, vignette, then the
     * lookup effect. When every level is neutral, a plain BasicFilter is used instead of the
     * group. Either way the GPU view re-renders and the thumbnail preview is refreshed. An
     * exception thrown before setFilter leaves the previous filter in place.
     */
    public final void applyFilters() {
        try {
            // Set to TRUE by each level that is not neutral. If it stays FALSE, the group is
            // dropped in favour of BasicFilter.
            Boolean changed = Boolean.FALSE;
            FilterGroup filterGroup = new FilterGroup();
            if (this.brightnessLevel != 6) {
                changed = Boolean.TRUE;
                // This works out to 1 - (brightnessLevel - 6) * 0.1. Level 8 gives 0.8 and level 4
                // gives 1.2, so a higher slider position gives a smaller value.
                float unit = 2.0f - ((float) (this.brightnessLevel - 6) * 0.1f + 1.0f);
                ScaleFilter brightnessFilter = new ScaleFilter(1);
                brightnessFilter.value = unit;
                brightnessFilter.setFloat(brightnessFilter.valueLocation, unit);
                filterGroup.addFilter(brightnessFilter);
            }
            if (this.contrastLevel != 0) {
                changed = Boolean.TRUE;
                // Each step adds 0.1 to a base of 1, so level 3 gives 1.3 and level 5 gives 1.5.
                float contrast = (float) this.contrastLevel * 0.1f + 1.0f;
                ScaleFilter contrastFilter = new ScaleFilter(0);
                contrastFilter.value = contrast;
                contrastFilter.setFloat(contrastFilter.valueLocation, contrast);
                filterGroup.addFilter(contrastFilter);
            }
            if (this.exposureLevel != 0) {
                changed = Boolean.TRUE;
                // Each step adds 0.1 from zero, so level 4 gives 0.4.
                float level = (float) this.exposureLevel * 0.1f;
                IntensityFilter exposureFilter = new IntensityFilter();
                exposureFilter.value = level;
                exposureFilter.setFloat(exposureFilter.valueLocation, level);
                filterGroup.addFilter(exposureFilter);
            }
            // One colour-balance filter carries both values, so it is added when either level is
            // non-zero. highlightLevel 5 gives highlights 1 - 0.4 = 0.6, and shadowLevel 5
            // gives shadows 0.4.
            if (this.highlightLevel != 0 || this.shadowLevel != 0) {
                changed = Boolean.TRUE;
                float highlights = 1.0f - (float) this.highlightLevel * 0.08f;
                float shadowUnit = (float) this.shadowLevel * 0.08f;
                ColorBalanceFilter highlightShadowFilter = new ColorBalanceFilter(0);
                highlightShadowFilter.highlights = highlights;
                highlightShadowFilter.setFloat(highlightShadowFilter.highlightsLocation, highlights);
                highlightShadowFilter.shadows = shadowUnit;
                highlightShadowFilter.setFloat(highlightShadowFilter.shadowsLocation, shadowUnit);
                filterGroup.addFilter(highlightShadowFilter);
            }
            if (this.temperatureLevel != 6) {
                changed = Boolean.TRUE;
                // Steps below the middle are 200 apart and steps above it are 400 apart, around a
                // base of 5000. Level 3 gives -3 * 200 + 5000 = 4400, level 9 gives 3 * 400 + 5000
                // = 6200, and level 12 gives 7400.
                float temperature = (this.temperatureLevel - 6) * (this.temperatureLevel < 6 ? 200 : 400) + 5000.0f;
                ColorBalanceFilter whiteBalanceFilter = new ColorBalanceFilter(1);
                whiteBalanceFilter.setTemperature(temperature);
                filterGroup.addFilter(whiteBalanceFilter);
            }
            if (this.vignetteLevel != 0) {
                changed = Boolean.TRUE;
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                // The vignette is centred on the image middle, uses black, starts at 0.3 and ends
                // at 1 - vignetteLevel * 0.01. Level 10 ends at 0.9, and higher levels bring the
                // end closer to the start.
                filterGroup.addFilter(new VignetteFilter(centerPoint, new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 1.0f - (float) this.vignetteLevel * 0.01f));
            }
            // The asset name is made from effectName by dropping "bg_" and replacing "jpg" with
            // "png", so "bg_effect_05.jpg" becomes "effect_05.png". It is requested with bounds of
            // 512 by 512 and used as the second input of the lookup filter.
            if (!this.effectName.contains("bg_effect_01")) {
                changed = Boolean.TRUE;
                TwoInputFilter lookupFilter = new LookupFilter();
                lookupFilter.setBitmap(BitmapUtils.decodeAsset(this, new int[]{512, 512}, this.effectName.replace("bg_", "").replace("jpg", "png")));
                filterGroup.addFilter(lookupFilter);
            }
            if (changed) {
                this.gpuView.setFilter(filterGroup);
                this.gpuView.requestRender();
                applyPreviewFilter();
                return;
            }
            this.gpuView.setFilter(new BasicFilter());
            this.gpuView.requestRender();
            applyPreviewFilter();
        } catch (Exception e) {
        }
    }

    /**
     * Lists the "backgrounds" asset folder, puts the folder in front of each name so it can be
     * opened as an asset path, and installs a FrameAdapter on selectList with the handler from
     * initFrameAdapter. If listing throws, frameNames keeps its previous value. On the first call
     * that value is null, so no adapter is set.
     */
    public final void loadFrames() {
        Log.d("MEMORY_CHECK", "loadFrame start");
        try {
            this.frameNames = getAssets().list("backgrounds");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.frameNames != null) {
            ArrayList arrayList = new ArrayList();
            for (String pathElement : this.frameNames) {
                arrayList.add("backgrounds/" + pathElement);
            }
            this.frameNames = (String[]) arrayList.toArray(new String[arrayList.size()]);
            this.frameAdapter = new FrameAdapter(this.frameNames, this);
            this.selectList.setAdapter(this.frameAdapter);
            initFrameAdapter();
        }
        Log.d("MEMORY_CHECK", "loadFrame finish");
    }

    /**
     * An empty string for any argument leaves that part unchanged, so callers pass "" for parts
     * they do not want to set. A null argument throws NullPointerException at its equals call.
     * Text goes to both the preview and the input field, while colour and font go only to the
     * preview.
     */
    public final void setTextStyle(String color, String font, String text) {
        if (!text.equals("")) {
            this.overlayText.setText(text);
            this.textInput.setText(text);
            this.editedText = text;
        }
        if (!color.equals("")) {
            // Color.parseColor throws IllegalArgumentException for a string it does not recognise,
            // and the font step is then skipped as well.
            this.overlayText.setTextColor(Color.parseColor(color));
            this.textColor = color;
        }
        if (!font.equals("")) {
            this.overlayText.setTypeface(Typeface.createFromAsset(getAssets(), font));
            this.fontPath = font;
        }
    }

    /**
     * Turns off edit mode on every StickerView child of photoLayer. A failure on one child is
     * logged and the loop moves on to the next.
     */
    public final void clearStickerEdit() {
        for (int i = 0; i < this.photoLayer.getChildCount(); i++) {
            try {
                if ((this.photoLayer.getChildAt(i) instanceof StickerView)) {
                    ((StickerView) this.photoLayer.getChildAt(i)).setEdit(false);
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Makes every sticker unfocusable. dispatchTouchEvent treats focusability as the selected
     * mark, so none of them answers icon hits again until it is selected.
     */
    public final void clearStickerFocus() {
        for (int i = 0; i < this.photoLayer.getChildCount(); i++) {
            try {
                if ((this.photoLayer.getChildAt(i) instanceof StickerView)) {
                    this.photoLayer.getChildAt(i).setFocusable(false);
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Installs the frame click handler. Position 0 is treated as 1. If photoLayer has a
     * StickerView at that child index, its frame is replaced; if there is no child there, a new
     * frame sticker is added. Example: a click at position 0 looks at child 1; with only one child
     * present a new sticker becomes child 1, and later clicks at 0 or 1 replace its frame.
     */
    public final void initFrameAdapter() {
        this.frameAdapter.listener = new FrameAdapter.OnFrameClickListener() {
            @Override
            public void onFrameClick(int id, String path) {
                Log.d("MEMORY_CHECK", "frame on click start");
                if (id == 0) {
                    id = 1;
                }
                if (ImgEditActivity.this.photoLayer.getChildAt(id) != null) {
                    if ((ImgEditActivity.this.photoLayer.getChildAt(id) instanceof StickerView)) {
                        ((StickerView) ImgEditActivity.this.photoLayer.getChildAt(id)).setFrame(path);
                    }
                } else {
                    StickerView frameSticker = new StickerView(ImgEditActivity.this, false);
                    // -1 is MATCH_PARENT. Rule 8 is ALIGN_BOTTOM and rule 6 is ALIGN_TOP, so the
                    // sticker spans the height of the R.id.image view.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    layoutParams.addRule(8, R.id.image);
                    layoutParams.addRule(6, R.id.image);
                    ImgEditActivity.this.photoLayer.addView(frameSticker, layoutParams);
                    frameSticker.setFrame(path);
                }
                Log.d("MEMORY_CHECK", "frame on click finish");
            }
        };
    }

    /**
     * Sticker hit-testing runs only once setupEditor has found the text, blur and change panels;
     * until then the method returns false without passing the event on. With all three panels
     * hidden, ACTION_DOWN finds the topmost sticker hit and ACTION_UP may clear sticker selection.
     * The event is then passed to normal dispatch.
     */
    @Override
    @SuppressLint("WrongConstant")
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (this.textPanel != null && this.blurPanel != null && this.changePanel != null) {
            if (this.textPanel.getVisibility() == View.GONE && this.blurPanel.getVisibility() == View.GONE && this.changePanel.getVisibility() == View.GONE) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    this.touchHandled = false;
                    // Shifts the touch point by photoLayer's offset, as computed by ViewUtils, so
                    // the sticker hit tests below receive coordinates measured from photoLayer.
                    int x = ((int) ev.getX()) - ViewUtils.getOffsetX(this.photoLayer);
                    int y = ((int) ev.getY()) - ViewUtils.getOffsetY(this.photoLayer);
                    // Walks the children from last to first, the reverse of drawing order, so the
                    // sticker drawn on top is tested first.
                    for (int i = this.photoLayer.getChildCount() - 1; i >= 0; i--) {
                        try {
                            if (this.photoLayer.getChildAt(i) instanceof StickerView) {
                                final StickerView sticker = (StickerView) this.photoLayer.getChildAt(i);
                                // The icon checks apply only to the selected, focusable sticker. A
                                // delete or rotate hit marks the touch handled and stops the walk,
                                // and a flip hit does the same further down.
                                if ((sticker.isOnDeleteIcon(x, y) && sticker.isFocusable()) || (sticker.isOnRotateIcon(x, y) && sticker.isFocusable())) {
                                    this.touchHandled = true;
                                    break;
                                } else if (sticker.isOnEditIcon(x, y) && sticker.isFocusable()) {
                                    this.touchHandled = true;
                                    // A sticker with no text gets the colour palette in
                                    // selectList, and a tap on a colour recolours both the preview
                                    // text and this sticker. A sticker with text opens the text
                                    // editor with its stored alignment, circle setting, colour,
                                    // font and text.
                                    if (sticker.getText().equals("")) {
                                        this.textAdapter = new ColorAdapter(this.colorPalette, this, this.selectList.getHeight());
                                        this.selectList.setAdapter(this.textAdapter);
                                        this.textAdapter.listener = new ColorAdapter.OnColorClickListener() {
                                            @Override
                                            public void onColorClick(int position, String str) {
                                                textColor = str;
                                                overlayText.setTextColor(Color.parseColor(str));
                                                sticker.setColor(str);
                                            }
                                        };
                                    } else {
                                        this.titleView.setText(getResources().getString(R.string.edittext));
                                        this.editState = 1;
                                        sticker.setEdit(true);
                                        this.saveMenuItem.setIcon(this.doneIcon);
                                        this.textPanel.setVisibility(View.VISIBLE);
                                        this.textList.setVisibility(View.GONE);
                                        this.textInput.setVisibility(View.VISIBLE);
                                        // The alignment tag sets both the preview gravity and the
                                        // button image: 1 is centre (gravity 17), 2 is left (3)
                                        // and 3 is right (5). Any other value leaves both
                                        // unchanged.
                                        this.alignButton.setTag(Integer.valueOf(sticker.getAlign()));
                                        this.textInput.requestFocus();
                                        if (this.alignButton.getTag().equals(1)) {
                                            this.overlayText.setGravity(17);
                                            this.alignButton.setImageResource(R.drawable.btn_aligncenter);
                                        } else if (this.alignButton.getTag().equals(2)) {
                                            this.overlayText.setGravity(3);
                                            this.alignButton.setImageResource(R.drawable.btn_alignleft);
                                        } else if (this.alignButton.getTag().equals(3)) {
                                            this.overlayText.setGravity(5);
                                            this.alignButton.setImageResource(R.drawable.btn_alignright);
                                        }
                                        // Circle tag 0 removes the text shadow, because a zero
                                        // radius clears the shadow layer. Tag 1 adds a white (-1)
                                        // shadow of radius 1.6, offset 4 px right and 4 px down.
                                        this.circleButton.setTag(Integer.valueOf(sticker.getCircle()));
                                        if (this.circleButton.getTag().equals(0)) {
                                            this.circleButton.setImageResource(R.drawable.btn_color_circle);
                                            this.overlayText.setShadowLayer(0.0f, 0.0f, 0.0f, -1);
                                        } else if (this.circleButton.getTag().equals(1)) {
                                            this.circleButton.setImageResource(R.drawable.btn_circlepressed);
                                            this.overlayText.setShadowLayer(1.6f, 4.0f, 4.0f, -1);
                                        }
                                        // Copies the sticker's stored values into the editor
                                        // fields, which lets the done action write them back to
                                        // this sticker, the one setEdit(true) marked as being
                                        // edited. The keyboard is then shown with flag 1,
                                        // SHOW_IMPLICIT.
                                        setTextStyle(sticker.getColor(), sticker.getFont(), sticker.getText());
                                        ((InputMethodManager) getSystemService("input_method")).showSoftInput(this.textInput, 1);
                                    }
                                } else if (sticker.isOnFlipIcon(x, y) && sticker.isFocusable()) {
                                    this.touchHandled = true;
                                    break;
                                } else if (sticker.getContentRect().contains(x, y)) {
                                    this.touchHandled = true;
                                    if (!sticker.isFocusable()) {
                                        clearStickerFocus();
                                        sticker.setFocusable(true);
                                        sticker.bringToFront();
                                    }
                                    // a second tap within 300 ms opens the text editor
                                    if (!this.pendingDoubleTap || System.currentTimeMillis() - this.lastTapTime > 300) {
                                        // This starts a new pair. With a first tap at 1000 ms, a
                                        // tap at 1400 ms comes here again because 400 is over 300,
                                        // while a tap at 1250 ms goes to the branch below.
                                        this.pendingDoubleTap = true;
                                        this.lastTapTime = System.currentTimeMillis();
                                    } else {
                                        this.pendingDoubleTap = false;
                                        // The second tap of a pair opens the editor only for a
                                        // sticker with text. On a sticker without text the pair is
                                        // simply used up.
                                        if (!sticker.getText().equals("")) {
                                            this.titleView.setText(getResources().getString(R.string.edittext));
                                            this.editState = 1;
                                            sticker.setEdit(true);
                                            this.saveMenuItem.setIcon(this.doneIcon);
                                            this.textPanel.setVisibility(View.VISIBLE);
                                            this.textList.setVisibility(View.GONE);
                                            this.textInput.setVisibility(View.VISIBLE);
                                            this.alignButton.setTag(Integer.valueOf(sticker.getAlign()));
                                            this.textInput.requestFocus();
                                            if (this.alignButton.getTag().equals(1)) {
                                                this.overlayText.setGravity(17);
                                                this.alignButton.setImageResource(R.drawable.btn_aligncenter);
                                            } else if (this.alignButton.getTag().equals(2)) {
                                                this.overlayText.setGravity(3);
                                                this.alignButton.setImageResource(R.drawable.btn_alignleft);
                                            } else if (this.alignButton.getTag().equals(3)) {
                                                this.overlayText.setGravity(5);
                                                this.alignButton.setImageResource(R.drawable.btn_alignright);
                                            }
                                            this.circleButton.setTag(Integer.valueOf(sticker.getCircle()));
                                            if (this.circleButton.getTag().equals(0)) {
                                                this.circleButton.setImageResource(R.drawable.btn_circle);
                                                this.overlayText.setShadowLayer(0.0f, 0.0f, 0.0f, -1);
                                            } else if (this.circleButton.getTag().equals(1)) {
                                                this.circleButton.setImageResource(R.drawable.btn_circle_pressed);
                                                this.overlayText.setShadowLayer(1.6f, 4.0f, 4.0f, -1);
                                            }
                                            setTextStyle(sticker.getColor(), sticker.getFont(), sticker.getText());
                                            ((InputMethodManager) getSystemService("input_method")).showSoftInput(this.textInput, 1);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.i("Photos to Collage", e.getMessage());
                        }
                    }
                }
                // On release with no sticker hit, selection is cleared. The exception is when the
                // colour palette is in selectList and the release falls inside selectList's row,
                // so picking a colour keeps the edited sticker selected.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    // The row spans the full screen width and selectList's vertical extent.
                    Rect selectViewRect = new Rect(0, this.selectList.getTop(), this.screenWidth, this.selectList.getTop() + this.selectList.getHeight());
                    if (!this.touchHandled) {
                        if (this.selectList.getAdapter() != this.textAdapter) {
                            clearStickerFocus();
                        } else if (!selectViewRect.contains((int) ev.getX(), (int) ev.getY())) {
                            clearStickerFocus();
                        }
                    }
                }
            }
            // An exception from normal dispatch is swallowed, and the method returns false for
            // this event.
            try {
                handled = super.dispatchTouchEvent(ev);
            } catch (Exception e2) {
            }
        }
        return handled;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1023 returns from ImgEraseActivity through its static resultBitmap.
        // 1025 returns from the share screen and closes this editor with OK as well.
        if (resultCode == RESULT_OK && requestCode == 1023) {
            // The GPU view's source becomes the returned bitmap, so later applyFilters calls
            // render their filters over it.
            this.gpuView.setImage(ImgEraseActivity.resultBitmap);
            this.gpuView.requestRender();
            this.photoView.setImageBitmap(ImgEraseActivity.resultBitmap);
        } else if (resultCode == RESULT_OK && requestCode == 1025) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Only the toolbar is set up here. The editor views are looked up later in setupEditor, once
     * ImageLoadTask has decoded the photo, and the progress indicator stays up until then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MEMORY_CHECK", "oncreate start");
        setContentView(R.layout.activity_imgedit);
        Intent intent = getIntent();
        this.toolbarColor = ContextCompat.getColor(this, R.color.custom_main);
        this.titleColor = ContextCompat.getColor(this, R.color.black);
        // titleText is null unless it was set earlier, in which case the title falls back to the
        // editphoto string.
        this.titleText = !TextUtils.isEmpty(this.titleText) ? this.titleText : getResources().getString(R.string.editphoto);
        this.doneIcon = getDrawable(R.drawable.btn_done);
        this.doneIcon.mutate();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(this.toolbarColor);
        toolbar.setTitleTextColor(this.titleColor);
        this.titleView = (TextView) findViewById(R.id.toolbarTitle);
        this.titleView.setTextColor(this.titleColor);
        this.titleView.setText(this.titleText);
        toolbar.setNavigationIcon(getDrawable(R.drawable.btn_cross).mutate());
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        this.screenWidth = DisplayUtils.getScreenWidth(this);
        showProgress();
        // The intent's data must be a URI whose path names a readable file, and a missing data URI
        // throws here.
        new ImageLoadTask(intent.getData().getPath(), this.screenWidth).execute(new Void[0]);
    }

    @Override
    @SuppressLint("PrivateResource")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // The item is kept so the text and adjustment flows can swap its icon. The second setIcon
        // below replaces the first with a freshly loaded drawable.
        this.saveMenuItem = menu.findItem(R.id.menu_save);
        this.saveMenuItem.setIcon(this.doneIcon);
        this.saveMenuItem.setIcon(getResources().getDrawable(R.drawable.btn_done));
        return true;
    }

    /**
     * In the main state, back closes the editor and then still reaches super.onKeyDown. In the
     * three edit states it leaves the state without applying its change: text edits stop, the blur
     * result is not shown, and adjustment levels return to their saved values. Those branches
     * return before super.onKeyDown, and keys other than back go straight to it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int state = this.editState;
            if (state == 0) {
                finish();
            } else {
                if (state == 1) {
                    clearStickerEdit();
                    this.editState = 0;
                    this.textPanel.setVisibility(View.GONE);
                    this.titleView.setText(getResources().getString(R.string.editphoto));
                    setTabsClickable(true);
                    this.saveMenuItem.setIcon(this.doneIcon);
                    return false;
                }
                if (state == 2) {
                    this.editState = 0;
                    this.blurPanel.setVisibility(View.GONE);
                    this.blurView.setVisibility(View.GONE);
                    this.titleView.setText(getResources().getString(R.string.editphoto));
                    setTabsClickable(true);
                    this.saveMenuItem.setIcon(this.doneIcon);
                    return false;
                }
                if (state == 3) {
                    this.brightnessLevel = this.savedBrightness;
                    this.contrastLevel = this.savedContrast;
                    this.highlightLevel = this.savedHighlight;
                    this.shadowLevel = this.savedShadow;
                    this.exposureLevel = this.savedExposure;
                    this.temperatureLevel = this.savedTemperature;
                    this.vignetteLevel = this.savedVignette;
                    applyFilters();
                    this.editState = 0;
                    this.editMode = 0;
                    this.controlPanel.setVisibility(View.VISIBLE);
                    this.changePanel.setVisibility(View.GONE);
                    this.sliderPanel.setVisibility(View.GONE);
                    this.titleView.setText(getResources().getString(R.string.editphoto));
                    setTabsClickable(true);
                    this.saveMenuItem.setIcon(this.doneIcon);
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Done and home mean different things in each editState, and every branch for states 1 to 3
     * ends in state 0. The result of super.onOptionsItemSelected is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int state = this.editState;
        if (state == 0) {
            if (menuItem.getItemId() == R.id.menu_save) {
                // Up to API 29 the save writes a plain file and needs WRITE_EXTERNAL_STORAGE,
                // while above that it goes through MediaStore and starts at once. When the
                // permission is missing, a rationale dialog is shown if the system asks for one,
                // otherwise the permission is requested with code 102. In both of those cases the
                // save does not start during this call.
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        String message = getString(R.string.permission_write_storage_rationale);
                        // shouldShowRequestPermissionRationale exists from API 23. Below that the
                        // code skips the dialog and requests the permission directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE") : false) {
                            String title = getString(R.string.permission_title_rationale);
                            RationaleClickListener rationaleDialogClickListener = new RationaleClickListener(this, "android.permission.WRITE_EXTERNAL_STORAGE", 102);
                            String okLabel = getString(R.string.label_ok);
                            String cancelLabel = getString(R.string.label_cancel);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(title);
                            builder.setMessage(message);
                            builder.setPositiveButton(okLabel, rationaleDialogClickListener);
                            builder.setNegativeButton(cancelLabel, null);
                            builder.show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
                        }
                    } else {
                        new SavePhotoTask().execute(new Void[0]);
                    }
                } else {
                    new SavePhotoTask().execute(new Void[0]);
                }
            } else if (menuItem.getItemId() == android.R.id.home) {
                finish();
            }
        } else if (state == 1) {
            if (menuItem.getItemId() == R.id.menu_save) {
                // In text editing, the done action renders overlayText through its drawing cache
                // at high quality (1048576 is DRAWING_CACHE_QUALITY_HIGH). That bitmap goes to the
                // sticker being edited, or to a new text sticker if none is being edited. Empty
                // text changes no sticker but still closes the editor.
                this.editedText = this.overlayText.getText().toString();
                if (!this.editedText.equals("")) {
                    this.overlayText.setDrawingCacheEnabled(true);
                    this.overlayText.setDrawingCacheQuality(1048576);
                    Bitmap createBitmap = Bitmap.createBitmap(this.overlayText.getDrawingCache());
                    this.overlayText.setDrawingCacheEnabled(false);
                    boolean found = false;
                    for (int i3 = 0; i3 < this.photoLayer.getChildCount(); i3++) {
                        try {
                            // Only the first sticker marked as editing is updated, because the
                            // break ends the walk there.
                            if ((this.photoLayer.getChildAt(i3) instanceof StickerView) && ((StickerView) this.photoLayer.getChildAt(i3)).editing) {
                                found = true;
                                ((StickerView) this.photoLayer.getChildAt(i3)).setEdit(false);
                                ((StickerView) this.photoLayer.getChildAt(i3)).setText(this.editedText);
                                ((StickerView) this.photoLayer.getChildAt(i3)).setColor(this.textColor);
                                ((StickerView) this.photoLayer.getChildAt(i3)).setFont(this.fontPath);
                                ((StickerView) this.photoLayer.getChildAt(i3)).setAlign((Integer) this.alignButton.getTag());
                                ((StickerView) this.photoLayer.getChildAt(i3)).setCircle((Integer) this.circleButton.getTag());
                                ((StickerView) this.photoLayer.getChildAt(i3)).setTextBitmap(createBitmap, false);
                                break;
                            }
                        } catch (Exception e) {
                            Log.i("Photos to Collage", e.getMessage());
                        }
                    }
                    if (!found) {
                        // A new text sticker fills photoLayer, aligned to R.id.image like a frame
                        // sticker. It carries the tag "text" and every style value, which the edit
                        // path in dispatchTouchEvent reads back through its getters.
                        StickerView textSticker = new StickerView(this, true);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                        layoutParams.addRule(8, R.id.image);
                        layoutParams.addRule(6, R.id.image);
                        this.photoLayer.addView(textSticker, layoutParams);
                        textSticker.setTextBitmap(createBitmap, true);
                        textSticker.setTag("text");
                        textSticker.setColor(this.textColor);
                        textSticker.setFont(this.fontPath);
                        textSticker.setText(this.editedText);
                        textSticker.setAlign((Integer) this.alignButton.getTag());
                        textSticker.setCircle((Integer) this.circleButton.getTag());
                    }
                }
            } else if (menuItem.getItemId() == android.R.id.home) {
                // Home cancels: edit mode is cleared on all stickers and no sticker is updated.
                clearStickerEdit();
            }
            // Whichever item was chosen, the text panel closes, the tabs become clickable again
            // and the keyboard is hidden.
            this.textPanel.setVisibility(View.GONE);
            this.editState = 0;
            this.titleView.setText(getResources().getString(R.string.editphoto));
            setTabsClickable(true);
            hideKeyboard();
        } else if (state == 2) {
            // Done commits the blur result by showing editedBitmap in both views. Any other item
            // just closes the blur panel.
            if (menuItem.getItemId() == R.id.menu_save) {
                this.gpuView.setImage(this.editedBitmap);
                this.photoView.setImageBitmap(this.editedBitmap);
            }
            this.blurPanel.setVisibility(View.GONE);
            this.blurView.setVisibility(View.GONE);
            this.editState = 0;
            this.titleView.setText(getResources().getString(R.string.editphoto));
            setTabsClickable(true);
        } else if (state == 3) {
            // Done keeps the current levels by copying them into the saved set. Any other item
            // restores the saved set and re-renders, the same as pressing back.
            if (menuItem.getItemId() == R.id.menu_save) {
                this.savedBrightness = this.brightnessLevel;
                this.savedContrast = this.contrastLevel;
                this.savedHighlight = this.highlightLevel;
                this.savedShadow = this.shadowLevel;
                this.savedExposure = this.exposureLevel;
                this.savedTemperature = this.temperatureLevel;
                this.savedVignette = this.vignetteLevel;
            } else {
                this.brightnessLevel = this.savedBrightness;
                this.contrastLevel = this.savedContrast;
                this.highlightLevel = this.savedHighlight;
                this.shadowLevel = this.savedShadow;
                this.exposureLevel = this.savedExposure;
                this.temperatureLevel = this.savedTemperature;
                this.vignetteLevel = this.savedVignette;
                applyFilters();
            }
            this.controlPanel.setVisibility(View.VISIBLE);
            this.changePanel.setVisibility(View.GONE);
            this.sliderPanel.setVisibility(View.GONE);
            this.editState = 0;
            this.editMode = 0;
            this.titleView.setText(getResources().getString(R.string.editphoto));
            setTabsClickable(true);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Filters thumbBitmap with the GPU view's current filter off the main thread, and FilterTask
     * shows the result in photoView.
     */
    public final void applyPreviewFilter() {
        GPUImage gpuImage = this.gpuView.getGPUImage();
        new FilterTask(new ImageViewTarget(this, this.photoView), this.thumbBitmap).execute(new GPUImage[]{gpuImage});
    }

    /**
     * Runs on the main thread when ImageLoadTask finishes. If either bitmap is missing, it shows a
     * toast and closes the screen. Otherwise it stores both bitmaps, sizes the back layer to a
     * centred square of screen width, loads the mask, finds each view and installs its listener,
     * builds the slider ticks, and finally loads the frame list.
     */
    public void setupEditor(Bitmap photo, Bitmap thumb) {
        if (photo == null || thumb == null) {
            try {
                Toast.makeText(this, "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            this.photoBitmap = photo;
            this.thumbBitmap = thumb;
        }
        this.photoLayer = (RelativeLayout) findViewById(R.id.rlPhoto);
        this.backLayer = (RelativeLayout) findViewById(R.id.rlBack);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenWidth);
        // Rule 13 is CENTER_IN_PARENT.
        layoutParams.addRule(13);
        this.backLayer.setLayoutParams(layoutParams);
        this.gpuView = (GPUImageView) findViewById(R.id.gpuView);
        this.gpuView.setImage(this.photoBitmap);
        this.photoView = (ImageView) findViewById(R.id.ivPhoto1);
        this.photoView.setImageBitmap(this.photoBitmap);
        this.photoView.setOnTouchListener(new PhotoTouchListener());
        // The mask is decoded in two passes: the first reads only its size, and the sample size
        // then doubles while both half-dimensions divided by it stay above 300. Example: a 1200 by
        // 1200 mask has halves of 600; 600 / 1 is over 300, so the size becomes 2; 600 / 2 is not
        // over 300, so the loop stops and the mask is decoded at 600 by 600.
        int[] iArr = new int[]{300, 300};
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        try {
            BitmapFactory.decodeResource(getResources(), R.drawable.btn_mask, options);
        } catch (OutOfMemoryError e2) {
        }
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int maxWidth = iArr[0];
        int maxHeight = iArr[1];
        int sampleSize;
        if (outHeight <= maxHeight && outWidth <= maxWidth) {
            sampleSize = 1;
        } else {
            int halfWidth = outWidth / 2;
            int halfHeight = outHeight / 2;
            for (sampleSize = 1; halfHeight / sampleSize > maxHeight && halfWidth / sampleSize > maxWidth; sampleSize *= 2) {
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap mask = null;
        try {
            mask = BitmapFactory.decodeResource(getResources(), R.drawable.btn_mask, options);
        } catch (OutOfMemoryError e3) {
        }
        this.maskBitmap = mask;
        // A square two fifths of the screen width on each side, so a 1080 px screen gives 432 px.
        int maskSize = this.screenWidth * 2 / 5;
        this.maskBitmap = ImageUtils.resize(mask, maskSize, maskSize);
        this.bitmapsReady = true;
        this.selectList = (RecyclerView) findViewById(R.id.rvSelect);
        this.frameView = (ImageView) findViewById(R.id.ivFrame);
        // Shows frame_01 as the starting frame, requested with bounds of 1440 by 1440.
        this.frameView.setImageBitmap(BitmapUtils.decodeAsset(this, new int[]{1440, 1440}, "backgrounds/frame_01.jpg"));
        BitmapUtils.decodeAsset(this, new int[]{1440, 1440}, "backgrounds/frame_01.jpg");
        this.selectList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.frameTab = (RelativeLayout) findViewById(R.id.icFrame);
        this.frameIcon = (ImageView) findViewById(R.id.btnFrame);
        this.frameLabel = (TextView) findViewById(R.id.tvFrame);
        // The frame tab starts tinted in the accent colour, marking it as the selected tool.
        ImageTintHelper.setTint(this, R.color.custom_main, this.frameIcon);
        TextTintHelper.setTint(this, R.color.custom_main, this.frameLabel);
        this.frameTab.setOnClickListener(new FrameTabClickListener(this));
        this.adjustTab = (RelativeLayout) findViewById(R.id.icAdjust);
        this.adjustIcon = (ImageView) findViewById(R.id.btnAdjust);
        this.adjustLabel = (TextView) findViewById(R.id.tvAdjust);
        this.adjustTab.setOnClickListener(new AdjustTabClickListener(this));
        this.effectTab = (RelativeLayout) findViewById(R.id.icEffect);
        this.effectIcon = (ImageView) findViewById(R.id.btnEffect);
        this.effectLabel = (TextView) findViewById(R.id.tvEffect);
        this.effectTab.setOnClickListener(new EffectTabClickListener(this));
        this.heartTab = (RelativeLayout) findViewById(R.id.icHeart);
        this.heartIcon = (ImageView) findViewById(R.id.btnHeart);
        this.heartLabel = (TextView) findViewById(R.id.tvHeart);
        this.heartTab.setOnClickListener(new HeartTabClickListener(this));
        this.abcTab = (RelativeLayout) findViewById(R.id.icAbc);
        this.abcIcon = (ImageView) findViewById(R.id.btnAbc);
        this.abcLabel = (TextView) findViewById(R.id.tvAbc);
        this.abcTab.setOnClickListener(new AbcTabClickListener(this));
        this.textTab = (RelativeLayout) findViewById(R.id.icText);
        this.textIcon = (ImageView) findViewById(R.id.btnText);
        this.textLabel = (TextView) findViewById(R.id.tvText);
        this.textTab.setOnClickListener(new TextTabClickListener(this));
        this.textPanel = (RelativeLayout) findViewById(R.id.rlText);
        this.textList = (RecyclerView) findViewById(R.id.rvText);
        this.overlayText = (AutofitTextView) findViewById(R.id.aflText);
        this.textInput = (EditText) findViewById(R.id.edText);
        ((ImageView) findViewById(R.id.ivChangeText)).setOnClickListener(new ChangeTextClickListener(this));
        this.textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));
        this.textInput.addTextChangedListener(new TextInputWatcher(this));
        ((ImageView) findViewById(R.id.ivChangeFont)).setOnClickListener(new ChangeFontClickListener(this));
        ((ImageView) findViewById(R.id.ivChangeColor)).setOnClickListener(new ChangeColorClickListener(this));
        this.alignButton = (ImageView) findViewById(R.id.ivAlign);
        this.alignButton.setOnClickListener(new AlignClickListener(this));
        this.circleButton = (ImageView) findViewById(R.id.ivCircle);
        this.circleButton.setOnClickListener(new CircleClickListener(this));
        this.blurPanel = (RelativeLayout) findViewById(R.id.rlBlur);
        this.blurView = (ImageView) findViewById(R.id.ivBlur);
        this.blurView.setOnTouchListener(new BlurTouchListener(this));
        this.exposureIcon = (ImageView) findViewById(R.id.btnChangeExposure);
        this.contrastIcon = (ImageView) findViewById(R.id.btnChangeContrast);
        this.sharpenIcon = (ImageView) findViewById(R.id.btnChangeSharpen);
        this.temperatureIcon = (ImageView) findViewById(R.id.btnChangeTemperature);
        this.highlightIcon = (ImageView) findViewById(R.id.btnChangeHighlight);
        this.shadowIcon = (ImageView) findViewById(R.id.btnChangeShadow);
        this.exposurePanel = (RelativeLayout) findViewById(R.id.ivChangeExposure);
        this.contrastPanel = (RelativeLayout) findViewById(R.id.ivChangeContrast);
        this.sharpenPanel = (RelativeLayout) findViewById(R.id.ivChangeSharpen);
        this.temperaturePanel = (RelativeLayout) findViewById(R.id.ivChangeTemperature);
        this.highlightPanel = (RelativeLayout) findViewById(R.id.ivChangeHighlight);
        this.shadowPanel = (RelativeLayout) findViewById(R.id.ivChangeShadow);
        this.exposureLabel = (TextView) findViewById(R.id.tvChangeExposure);
        this.contrastLabel = (TextView) findViewById(R.id.tvChangeContrast);
        this.sharpenLabel = (TextView) findViewById(R.id.tvChangeSharpen);
        this.labelTemperature = (TextView) findViewById(R.id.tvChangeTemperature);
        this.highlightLabel = (TextView) findViewById(R.id.tvChangeHighlight);
        this.shadowLabel = (TextView) findViewById(R.id.tvChangeShadow);
        this.controlPanel = (LinearLayout) findViewById(R.id.llControl);
        this.changePanel = (LinearLayout) findViewById(R.id.llChange);
        this.sliderPanel = (RelativeLayout) findViewById(R.id.rlSlider);
        this.slider = (SeekBar) findViewById(R.id.sbSlider);
        this.sliderValueView = (TextView) findViewById(R.id.tvSlider);
        // Builds the slider: the thumb image resized to thumbSize, thirteen tick dots a third of
        // thumbSize wide drawn from the same image, and the spacing values that updateSlider
        // reuses. An exception skips the rest of this block, including the slider listener, but
        // the adjustment click listeners below are still set.
        try {
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.btn_thumb);
            this.thumbSize = DisplayUtils.dpToPx(this, 30.0f);
            this.slider.setThumb(new BitmapDrawable(getResources(), ImageUtils.resize(decodeResource, this.thumbSize, this.thumbSize)));
            int dotSize = this.thumbSize / 3;
            int dotTop = this.thumbSize + dotSize;
            this.sliderCenter = this.screenWidth / 2;
            this.sliderStep = (this.screenWidth - (this.thumbSize * 2)) / 12;
            // The first dot starts half a dot to the left of thumbSize, so the dot centres fall at
            // thumbSize + k * sliderStep. With thumbSize 90 and sliderStep 75 the thirteen centres
            // run from 90 to 990, that is from thumbSize to screenWidth - thumbSize on a 1080 px
            // screen.
            int dotLeft = this.thumbSize - dotSize / 2;
            // one tick mark under each of the 13 slider positions
            for (int i = 0; i < 13; i++) {
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dotSize, dotSize);
                layoutParams2.setMargins(dotLeft, dotTop, 0, 0);
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(layoutParams2);
                imageView.setImageBitmap(decodeResource);
                this.sliderPanel.addView(imageView);
                dotLeft += this.sliderStep;
            }
            // The slider is raised above the tick dots added to the same panel, so the thumb draws
            // over them.
            this.slider.bringToFront();
            this.slider.setOnSeekBarChangeListener(new SliderChangeListener(this));
        } catch (Exception e4) {
        }
        this.exposurePanel.setOnClickListener(new ExposureClickListener(this));
        this.contrastPanel.setOnClickListener(new ContrastClickListener(this));
        this.sharpenPanel.setOnClickListener(new SharpenClickListener(this));
        this.highlightPanel.setOnClickListener(new HighlightClickListener(this));
        this.shadowPanel.setOnClickListener(new ShadowClickListener(this));
        this.temperaturePanel.setOnClickListener(new TemperatureClickListener(this));
        loadFrames();
    }

    /**
     * Scans the saved file once the scanner has connected, then disconnects the activity's current
     * scanner when the scan completes, which adds the new image to the media store.
     */
    public class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public final String path;

        public MediaScanClient(String path) {
            this.path = path;
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type makes the scanner work out the type from the file extension.
            ImgEditActivity.this.scanner.scanFile(this.path, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            ImgEditActivity.this.scanner.disconnect();
        }
    }

    /**
     * Decodes the file at mPath twice off the main thread, each time within bounds of 1440 by
     * 1440. The first result is scaled to mWidth wide if it is wider, keeping its aspect ratio,
     * and the second is left as decoded. Any exception leaves both slots null, which setupEditor
     * turns into the toast and finish.
     */
    public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap[]>
    {
        public final String mPath;
        public final int mWidth;

        public ImageLoadTask(String path, int width)
        {
            mPath = path;
            mWidth = width;
        }

        @Override
        public Bitmap[] doInBackground(Void... voidArr) {
            Bitmap[] bitmapArr = new Bitmap[]{null, null};
            try {
                Bitmap photoBmp = BitmapUtils.decodeFile(new int[]{1440, 1440}, new File(this.mPath).getAbsolutePath());
                Bitmap thumbBmp = BitmapUtils.decodeFile(new int[]{1440, 1440}, new File(this.mPath).getAbsolutePath());
                // A null decode, or one no wider than mWidth, is kept as it is.
                if (!(photoBmp == null || photoBmp.getWidth() <= this.mWidth)) {
                    // The height keeps the ratio, so a 1440 by 1080 decode with mWidth 1080
                    // becomes 1080 by 810.
                    photoBmp = ImageUtils.resize(photoBmp, this.mWidth, (photoBmp.getHeight() * this.mWidth) / photoBmp.getWidth());
                }
                bitmapArr[0] = photoBmp;
                bitmapArr[1] = thumbBmp;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmapArr;
        }

        @Override
        public void onPostExecute(Bitmap[] output) {
            // Runs on the main thread, where setupEditor has to run because it touches views.
            ImgEditActivity.this.hideProgress();
            ImgEditActivity.this.setupEditor(output[0], output[1]);
        }

        @Override
        public void onPreExecute() {
            ImgEditActivity.this.showProgress();
        }
    }

    /**
     * The target that FilterTask writes into. FilterTask casts every ImageTarget back to this
     * class, so this is the only kind of target it can accept.
     */
    public static class ImageViewTarget implements ImageTarget {
        public final ImageView view;

        public ImageViewTarget(ImgEditActivity activity, ImageView imageView) {
            this.view = imageView;
        }
    }

    /**
     * Static, so it holds no reference to the activity, only the target and the source bitmap.
     * With no source it returns the GPUImage's own image with the filter applied. With a source it
     * filters that bitmap, and if filtering throws it returns the unfiltered source, so the
     * preview still shows something.
     */
    public static class FilterTask extends AsyncTask<GPUImage, Void, Bitmap> {
        public final ImageTarget filter;
        public final Bitmap bitmap;

        public FilterTask(ImageTarget imageTarget, Bitmap bitmap2) {
            this.filter = imageTarget;
            this.bitmap = bitmap2;
        }

        @Override
        public Bitmap doInBackground(GPUImage... gpuImages) {
            Bitmap source = this.bitmap;
            Bitmap result;
            if (source == null) {
                result = gpuImages[0].getBitmapWithFilterApplied();
            } else {
                try {
                    result = gpuImages[0].getBitmapWithFilterApplied(source);
                } catch (Exception e) {
                    result = this.bitmap;
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            ((ImageViewTarget) this.filter).view.setImageBitmap(result);
        }
    }

    /**
     * A marker type with no methods, implemented by ImageViewTarget.
     */
    public interface ImageTarget {
    }

    /**
     * Does all of its work in onPostExecute, on the main thread, while doInBackground only returns
     * "". On success it sets savedPath, opens ImgShareActivity with request 1025 and calls
     * finishAffinity. Any failure leaves the path as "" and shows an error toast.
     */
    public class SavePhotoTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voidArr) {
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            String path = "";
            try {
                ImgEditActivity.this.backLayer.setDrawingCacheEnabled(true);
                ImgEditActivity.this.backLayer.setDrawingCacheQuality(1048576);
                // The drawing cache is backLayer's bitmap as currently drawn, and both save
                // branches compress it.
                Bitmap anotherBitmap = ImgEditActivity.this.backLayer.getDrawingCache();
                if (Build.VERSION.SDK_INT <= 29) {
                    // The target folder under the external storage root. mkdirs does nothing when
                    // the folder already exists, and a failure to create it only shows up when the
                    // stream is opened.
                    File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Birthday Photo Editor");
                    dir.mkdirs();
                    Calendar date = Calendar.getInstance();
                    // The name joins month, day, year, hour, minute and second, each but the year
                    // padded to two digits, so no two times give one name. Calendar's month is
                    // zero-based, so it runs 00 to 11.
                    ImgEditActivity.this.savedFile = new File(dir, String.format(Locale.US, "%02d%02d%d%02d%02d%02d",
                            date.get(2), date.get(5), date.get(1), date.get(11), date.get(12), date.get(13)) + "." + ImgEditActivity.this.saveExtension);
                    // A failed write goes on to the outer catch, so no share screen opens for it.
                    try (FileOutputStream out = new FileOutputStream(ImgEditActivity.this.savedFile)) {
                        // Quality 100 is the highest JPEG setting. The try-with-resources closes
                        // the stream after the flush, and each exception is logged and then
                        // rethrown to the outer catch.
                        anotherBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        throw e;
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    String savedFilePath = ImgEditActivity.this.savedFile.toString();
                    // The path as written is passed to the scanner, and also to the share screen
                    // below.
                    ImgEditActivity.this.scanner = new MediaScannerConnection(ImgEditActivity.this, new MediaScanClient(savedFilePath));
                    ImgEditActivity.this.scanner.connect();
                    ImgEditActivity.this.backLayer.setDrawingCacheEnabled(false);
                    path = ImgEditActivity.this.savedFile.toString();
                } else {
                    Log.d("save_debug", "savePhoto: started");
                    long seconds = System.currentTimeMillis() / 1000;
                    String name = "Photo Editor" + System.currentTimeMillis() + ".jpg";
                    // The images collection on the primary external volume. The RELATIVE_PATH
                    // below places the file in the same Pictures/Birthday Photo Editor folder that
                    // the older branch uses.
                    Uri insert = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                    ContentValues contentValues = new ContentValues();
                    // MimeTypeMap maps "jpg" to the JPEG MIME type.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                    // Both date columns take the time in seconds since the epoch.
                    contentValues.put(MediaStore.Images.Media.DATE_ADDED, seconds);
                    contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, seconds);
                    contentValues.put(MediaStore.MediaColumns.SIZE, Integer.valueOf(anotherBitmap.getByteCount()));
                    contentValues.put(MediaStore.Images.Media.WIDTH, Integer.valueOf(anotherBitmap.getWidth()));
                    contentValues.put(MediaStore.Images.Media.HEIGHT, Integer.valueOf(anotherBitmap.getHeight()));
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Birthday Photo Editor");
                    // IS_PENDING 1 keeps other apps from seeing the entry while bytes are still
                    // being written. It is cleared to 0 only after the stream closes; if writing
                    // throws, the entry is deleted and the failure goes on to the outer catch.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, Integer.valueOf(1));

                    // The insert goes through the application context's resolver, and the returned
                    // URI names the new pending row.
                    ImgEditActivity.this.savedUri = ImgEditActivity.this.getApplicationContext().getContentResolver().insert(insert, contentValues);

                    try {
                        try (OutputStream out2 = ImgEditActivity.this.getApplicationContext().getContentResolver().openOutputStream(ImgEditActivity.this.savedUri)) {
                            anotherBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out2);
                        }
                        contentValues.clear();
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, Integer.valueOf(0));
                        ImgEditActivity.this.getApplicationContext().getContentResolver().update(ImgEditActivity.this.savedUri, contentValues, null, null);
                    } catch (Exception e5) {
                        Log.d("save_debug", "savePhoto: failed");
                        e5.printStackTrace();
                        if (ImgEditActivity.this.savedUri != null) {
                            ImgEditActivity.this.getApplicationContext().getContentResolver().delete(ImgEditActivity.this.savedUri, null, null);
                        }
                        throw e5;
                    }

                    // The file that the savedUri row names (the MediaStore may have changed the
                    // display name) is the path handed to the media scanner and to the share screen.
                    String savedFilePath2;
                    // The query asks for a single column, and its first row gives the file path;
                    // the try-with-resources closes the cursor. An empty result makes getString
                    // throw, and the outer catch turns that into the error toast.
                    try (Cursor cursor = getContentResolver().query(savedUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                        cursor.moveToFirst();
                        savedFilePath2 = cursor.getString(0);
                    }

                    ImgEditActivity.this.scanner = new MediaScannerConnection(ImgEditActivity.this, new MediaScanClient(savedFilePath2));
                    ImgEditActivity.this.scanner.connect();
                    ImgEditActivity.this.backLayer.setDrawingCacheEnabled(false);
                    Log.d("save_debug", "savePhoto: finished ");
                    Log.d("tag", "Path: " + savedFilePath2);
                    path = savedFilePath2;
                }
            } catch (Exception e7) {
            }
            // Any failure above leaves path as "", which selects the toast.
            ImgEditActivity.this.savedPath = path;
            if (ImgEditActivity.this.savedPath.equals("")) {
                Toast.makeText(ImgEditActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(ImgEditActivity.this, ImgShareActivity.class);
                // The share screen receives the saved file path as its data URI. Uri.parse of a
                // plain path gives a URI with no scheme.
                intent.setData(Uri.parse(ImgEditActivity.this.savedPath));
                // An OK result for request code 1025 makes onActivityResult finish this editor
                // with OK.
                ImgEditActivity.this.startActivityForResult(intent, 1025);
                ImgEditActivity.this.finishAffinity();
            }
        }

        @Override
        public void onPreExecute() {
        }
    }

    /**
     * Builds the blur-panel preview off the main thread. The photo is cut out with maskBitmap at
     * (offsetX, offsetY), a blurred copy of the whole photo with radius 8 becomes editedBitmap,
     * and the cut-out is drawn back at the same offset so that region stays sharp. The task
     * returns null on any exception, and bitmapsReady stays false from the start until the result
     * is shown in blurView.
     */
    public class OverlayTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * The pixel position in photoBitmap where the mask is applied and the sharp region is
         * drawn back.
         */
        public int offsetX;
        public int offsetY;

        public OverlayTask(int x, int y) {
            this.offsetX = x;
            this.offsetY = y;
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            try {
                Bitmap masked = ImageUtils.applyMask(ImgEditActivity.this.photoBitmap, ImgEditActivity.this.maskBitmap, this.offsetX, this.offsetY);
                ImgEditActivity.this.editedBitmap = BlurUtils.blur(ImgEditActivity.this.photoBitmap, 8);
                // A Canvas needs a mutable bitmap, so the blurred result must be mutable. An
                // immutable one throws IllegalStateException here, and the task returns null.
                new Canvas(ImgEditActivity.this.editedBitmap).drawBitmap(masked, (float) this.offsetX, (float) this.offsetY, new Paint());
                // Once drawn, the cut-out is no longer needed and is recycled here, while
                // editedBitmap keeps the combined pixels.
                masked.recycle();
                return ImgEditActivity.this.editedBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // blurView takes the result even when it is null.
            ImgEditActivity.this.blurView.setImageBitmap(bitmap);
            ImgEditActivity.this.bitmapsReady = true;
        }

        @Override
        public void onPreExecute() {
            ImgEditActivity.this.bitmapsReady = false;
        }
    }
}
