/*
 * Shows the saved images one per ViewPager page, starting at the page index passed in the "pos"
 * extra, and lets the user delete or share the current image. The activity and its adapter hold
 * the same ArrayList: onCreate hands imagePaths to the adapter constructor, which keeps the
 * reference, so removing from adapter.paths also shrinks imagePaths. Delete goes through a
 * confirmation dialog, and on confirm the static deleteImage removes the file, drops its path and
 * sets the adapter's changed flag so the pager rebuilds its pages. Back opens MyAlbumActivity,
 * while home finishes with RESULT_OK.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jm.birthday.photoframe.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.BaseActivity;
import unnamed.BitmapUtils;

public class AlbumViewActivity extends BaseActivity implements View.OnClickListener {
    public AlbumViewActivity.ImagePagerAdapter adapter;
    /**
     * The empty list is replaced in onCreate by the list the album loader returns.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ViewPager viewPager;

    public static class ImagePagerAdapter extends PagerAdapter {
        /**
         * False until the first successful delete; after that getItemPosition looks every page up
         * by path. Nothing here sets it back to false.
         */
        public boolean changed;
        public Context context;
        public ArrayList<String> paths;

        public ImagePagerAdapter(Context context, ArrayList<String> arrayList) {
            this.context = context;
            this.paths = arrayList;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            ((ViewPager) viewGroup).removeView((View) obj);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            ImageView imageView = new ImageView(this.context);
            imageView.setImageBitmap(BitmapUtils.decodeFile(new int[]{1080, 1080}, this.paths.get(i)));
            // The tag holds the page's path, which getItemPosition later looks up in paths.
            imageView.setTag(this.paths.get(i));
            viewGroup.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == obj;
        }

        /**
         * Once a page was deleted, a page whose path is gone answers POSITION_NONE and the others
         * their new index. Answering POSITION_NONE for every page would never settle: destroyItem
         * notifies again, so each rebuilt page would be dropped and rebuilt without end.
         */
        @Override
        public int getItemPosition(Object obj) {
            if (!this.changed) return POSITION_UNCHANGED;
            // Example: paths [a, b, c], b deleted, leaving [a, c]; page a gives 0, page b gives -1
            // and so POSITION_NONE, page c gives 1.
            int i = this.paths.indexOf(((View) obj).getTag());
            return i < 0 ? POSITION_NONE : i;
        }

    }

    /**
     * Changes the list only when the file exists and is actually removed from disk. A missing file
     * does nothing and prints nothing. Any exception, such as an index past the end of the list,
     * is caught and printed.
     */
    public static void deleteImage(AlbumViewActivity albumViewActivity, int i) {
        AlbumViewActivity.ImagePagerAdapter imagePagerAdapter;
        Objects.requireNonNull(albumViewActivity);
        try {
            File file = new File(albumViewActivity.imagePaths.get(i));
            if (file.exists()) {
                if (file.delete()) {
                    // Moves to the previous page before the list shrinks; for i = 0 this asks for
                    // -1, which ViewPager clamps to the first page.
                    albumViewActivity.viewPager.setCurrentItem(i - 1);
                    imagePagerAdapter = albumViewActivity.adapter;
                    imagePagerAdapter.changed = true;
                    // paths is the same list as imagePaths, so the emptiness checks in onClick see
                    // the removal too.
                    imagePagerAdapter.paths.remove(i);
                    imagePagerAdapter.notifyDataSetChanged();
                    albumViewActivity.adapter.notifyDataSetChanged();
                    imagePagerAdapter = albumViewActivity.adapter;
                    imagePagerAdapter.changed = true;
                    imagePagerAdapter.notifyDataSetChanged();
                    // The list has already dropped index i, so the deleted path comes from file.
                    System.out.println("file Deleted :" + file.getPath());
                } else {
                    // The file exists but could not be deleted; the list and pages stay as they
                    // were.
                    System.out.println("file not Deleted :" + albumViewActivity.imagePaths.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the album screen and closes this one instead of simply popping back.
        startActivity(new Intent(this, MyAlbumActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        StringBuilder sb;
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressed();
                return;
            case R.id.iv_home:
                setResult(RESULT_OK);
                finish();
                return;
            case R.id.lldelete:
                try {
                    // Current item is the page showing now. The position is captured when the
                    // dialog opens and reused on confirm.
                    if (this.imagePaths.size() != 0) {
                        showDeleteDialog(viewPager.getCurrentItem(), getString(R.string.deletetitle), getString(R.string.deletmsg), getString(R.string.deletebtn));
                        return;
                    } else {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(this, getString(R.string.toast_cannot_retrieve_selected_image), 0).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.llshare10:
                // With no images there is no page to share.
                if (this.imagePaths.size() == 0) {
                    Toast.makeText(this, getString(R.string.toast_cannot_retrieve_selected_image), 0).show();
                    return;
                }
                // Shares the current page's file through a content URI from FileProvider.
                // getUriForFile throws if no provider is set up for that authority or the file
                // lies outside its configured paths.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                sb = new StringBuilder();
                sb.append(getResources().getString(R.string.app_name));
                sb.append(" Create By : https://play.google.com/store/apps/details?id=");
                sb.append(getPackageName());
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.jm.birthday.photoframe.photoeditor.provider", new File(this.imagePaths.get(viewPager.getCurrentItem()))));
                startActivity(Intent.createChooser(intent, "Share Image using"));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_album_view);
        // Defaults to the first page when the extra is absent.
        int intExtra = getIntent().getIntExtra("pos", 0);
        this.imagePaths = MyAlbumActivity.loadSavedImages();
        this.viewPager = (ViewPager) findViewById(R.id.pagerView);
        AlbumViewActivity.ImagePagerAdapter imagePagerAdapter = new AlbumViewActivity.ImagePagerAdapter(this, this.imagePaths);
        this.adapter = imagePagerAdapter;
        this.viewPager.setAdapter(imagePagerAdapter);
        // Runs after setAdapter so the requested index exists in the adapter.
        this.viewPager.setCurrentItem(intExtra);
        ((ImageView) findViewById(R.id.iv_home)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.lldelete)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.llshare10)).setOnClickListener(this);
    }

    /**
     * Builds a custom dialog. The tvExit button confirms and calls deleteImage with the position
     * captured when the dialog opened, while tvlater only dismisses.
     */
    public void showDeleteDialog(final int currentPos, String title, String msg, String btn) {
        final Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE.
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so back or an outside tap cannot close it; only its two buttons can.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.delete_dialog);
        ((TextView) dialog.findViewById(R.id.tvtitel)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvmsg)).setText(msg);
        TextView textView = (TextView) dialog.findViewById(R.id.tvlater);
        TextView textView2 = (TextView) dialog.findViewById(R.id.tvExit);
        textView2.setText(btn);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    AlbumViewActivity.deleteImage(AlbumViewActivity.this, currentPos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        try {
            // If showing the dialog throws, it is dismissed rather than letting the exception
            // escape.
            dialog.show();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

}
