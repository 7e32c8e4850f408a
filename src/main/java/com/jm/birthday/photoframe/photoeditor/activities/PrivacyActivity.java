/*
 * Shows the privacy policy page in a WebView, with a back arrow that finishes the activity.
 */
package com.jm.birthday.photoframe.photoeditor.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jm.birthday.photoframe.photoeditor.R;

import unnamed.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With a plain WebViewClient set, links open inside this WebView instead of being passed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://policy.example/privacy");
    }
}
