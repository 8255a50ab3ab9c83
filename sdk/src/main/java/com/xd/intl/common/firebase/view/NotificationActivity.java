package com.xd.intl.common.firebase.view;

import android.app.Activity;
import android.os.Bundle;

import com.xd.intl.common.widget.TDSWebView;

/**
 * Opened from a push notification: shows its "url" extra in a web view.
 */
public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TDSWebView webView = new TDSWebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
