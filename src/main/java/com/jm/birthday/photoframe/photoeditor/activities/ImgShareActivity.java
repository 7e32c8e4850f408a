package com.jm.birthday.photoframe.photoeditor.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.jm.birthday.photoframe.photoeditor.R;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.BitmapUtils;

public class ImgShareActivity extends BaseActivity implements View.OnClickListener {
    public String imagePath;
    public String title;
    public int titleColor;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgshare);
        Intent intent = getIntent();
        ContextCompat.getColor(this, R.color.custom_main);
        this.titleColor = ContextCompat.getColor(this, R.color.black);
        // title is not assigned before this line, so it is null and the savephoto string is always
        // used.
        this.title = !TextUtils.isEmpty(this.title) ? this.title : getResources().getString(R.string.savephoto);
        TextView activityTitleView = (TextView) findViewById(R.id.toolbarTitle);
        activityTitleView.setTextColor(this.titleColor);
        activityTitleView.setText(this.title);
        Typeface customFont1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        ImageView SharePhotoimagview = (ImageView) findViewById(R.id.ivSharePhoto);
        // Only the path of the data URI is used, so the intent must carry a file URI; a missing
        // data URI throws a NullPointerException here.
        this.imagePath = new File(intent.getData().getPath()).getAbsolutePath();
        SharePhotoimagview.setImageBitmap(BitmapUtils.decodeFile(new int[]{720, 720}, this.imagePath));
        ImageView iv_Home = (ImageView) findViewById(R.id.iv_Home);
        iv_Home.setOnClickListener(this);
        RelativeLayout ivshareimagView1 = (RelativeLayout) findViewById(R.id.ivShare1);
        ((TextView) findViewById(R.id.tvShare1)).setTypeface(customFont1);
        ivshareimagView1.setOnClickListener(this);
        RelativeLayout ivshareimagView2 = (RelativeLayout) findViewById(R.id.ivShare2);
        ((TextView) findViewById(R.id.tvShare2)).setTypeface(customFont1);
        ivshareimagView2.setOnClickListener(this);
        RelativeLayout ivshareimagView3 = (RelativeLayout) findViewById(R.id.ivShare3);
        ((TextView) findViewById(R.id.tvShare3)).setTypeface(customFont1);
        ivshareimagView3.setOnClickListener(this);
        RelativeLayout ivshareMore = (RelativeLayout) findViewById(R.id.ivShareMore);
        ((TextView) findViewById(R.id.tvShareMore)).setTypeface(customFont1);
        ivshareMore.setOnClickListener(this);
    }

    public boolean onOptionsItemSelected(MenuItem menuitem) {
        if (menuitem.getItemId() == android.R.id.home) {
            // Home-as-up is handled like back, and the item is still passed to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, FirstActivity is started as a new screen.
        startActivity(new Intent(ImgShareActivity.this, FirstActivity.class));
        finish();
    }


    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        String shareBody = getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra("android.intent.extra.TEXT", shareBody);
        // FileProvider turns the file into a content URI under this authority, which must match a
        // provider declared in the manifest; a file outside that provider's configured paths makes
        // getUriForFile throw. The URI is built before the switch, so the home tap runs it too.
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.jm.birthday.photoframe.photoeditor.provider", new File(this.imagePath)));
        switch (v.getId()) {
            case R.id.iv_Home:
                startActivity(new Intent(ImgShareActivity.this, FirstActivity.class));
                finish();
                return;
            case R.id.ivShare1:
                try {
                    // Limiting the intent to one package makes startActivity throw when that app
                    // is absent; the catch shows a long toast instead.
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", 1).show();
                    return;
                }
            case R.id.ivShare2:
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                    return;
                } catch (Exception e2) {
                    Toast.makeText(this, "WhatsApp doesn't installed", 1).show();
                    return;
                }
            case R.id.ivShare3:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                    return;
                } catch (Exception e3) {
                    Toast.makeText(this, "Instagram doesn't installed", 1).show();
                    return;
                }
            case R.id.ivShareMore:
                startActivity(Intent.createChooser(intent, "Share Image using"));
                return;
            default:
                return;
        }
    }
}
