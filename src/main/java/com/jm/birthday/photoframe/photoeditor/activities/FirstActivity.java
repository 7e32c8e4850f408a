/*
 * Home screen with three image buttons. Start opens SecondActivity for a result with request code
 * 1020. Rate opens PrivacyActivity only while a network is connected or connecting. Creation opens
 * MyAlbumActivity once write-storage permission is granted and otherwise shows a rationale dialog.
 * onCreate asks for that permission up front. Back exits only when pressed twice within 2 seconds.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jm.birthday.photoframe.photoeditor.R;

import unnamed.AppActivity;
import unnamed.AppConfig;
import unnamed.FirstFadeListener;
import unnamed.SecondFadeListener;

public class FirstActivity extends AppActivity implements View.OnClickListener {
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Trace: 1020 with RESULT_OK makes the outer test false, so nothing happens; 1023 with
        // RESULT_OK passes both tests and finishes this screen. Any other result is ignored.
        if (requestCode != 1020 || resultCode != RESULT_OK) {
            if (requestCode == 1023 && resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Posted to the main looper, so the reset runs on the UI thread; a second press inside the
        // window reaches super.onBackPressed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000L);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_creation) {
            if (id != R.id.iv_rate) {
                if (id == R.id.iv_start) {
                    startActivityForResult(new Intent(this, SecondActivity.class), 1020);
                }
            } else {
                // "connectivity" is the Context.CONNECTIVITY_SERVICE name; a null active network
                // counts as offline.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    startActivity(new Intent(this, PrivacyActivity.class));
                } else {
                    Toast.makeText(this, "Internet Connection is required to Privacy Policy", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            try {
                AppConfig.screenMode = 2;
                // A non-zero result is treated as not granted.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    showStoragePermissionDialog(getString(R.string.permission_write_storage_rationale));
                } else {
                    try {
                        startActivity(new Intent(FirstActivity.this, MyAlbumActivity.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        ImageView imageView = findViewById(R.id.iv_start);
        ImageView imageView2 = findViewById(R.id.iv_rate);
        ImageView imageView3 = findViewById(R.id.iv_creation);
        imageView.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        // Both animations fade from fully transparent to fully opaque over 500 ms after a 50 ms
        // offset; each gets its own listener object built with this activity.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setStartOffset(50L);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation2.setDuration(500L);
        alphaAnimation2.setStartOffset(50L);
        alphaAnimation2.setRepeatMode(Animation.REVERSE);

        alphaAnimation.setAnimationListener(new FirstFadeListener(this));


        alphaAnimation2.setAnimationListener(new SecondFadeListener(this));

        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            // Request directly unless the system says a rationale should be shown first
            if (Build.VERSION.SDK_INT >= 23
                    ? !shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE") : true) {
                // Before API 23 the ternary yields true, so the request always goes out. On later
                // versions, when a rationale is due, nothing is asked here and the creation
                // button's dialog asks later.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("Low_Memory", "FirstActivity low memory");
    }

    /**
     * Shows a rationale dialog only while the permission is still denied. Its OK button sends the
     * request with code 101 only while the shared static AppActivity.permissionAsked is 0, then
     * sets it to 1, so later OK taps only show a toast. CANCEL has no listener and just closes the
     * dialog.
     */
    public void showStoragePermissionDialog(String msg) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            String title = getString(R.string.permission_title_rationale);
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    if (AppActivity.permissionAsked == 0) {
                        ActivityCompat.requestPermissions(FirstActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
                        AppActivity.permissionAsked = 1;
                    } else {
                        Toast.makeText(FirstActivity.this, "Please Allow The Storage Permission First", Toast.LENGTH_SHORT).show();
                    }

                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton("OK", onClickListener);
            builder.setNegativeButton("CANCEL", null);
            builder.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
        }

    }


}
