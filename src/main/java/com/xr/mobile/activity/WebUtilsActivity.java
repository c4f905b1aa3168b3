/*
 * A WebView with default settings and no WebViewClient fills the screen and loads the intent's URL
 * once, in onCreate.
 */
package com.xr.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

// 显示 extra "url" 的网页
public class WebUtilsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
