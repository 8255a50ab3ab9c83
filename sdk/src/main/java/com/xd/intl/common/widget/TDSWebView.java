/*
 * A WebView that turns JavaScript on and, through setWebViewClientDelegate, forwards link
 * handling, page completion, load errors and page titles to a single delegate. Until a delegate is
 * set, a plain WebViewClient keeps links inside the view.
 */
package com.xd.intl.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript on that reports its page's events to a delegate.
 */
public class TDSWebView extends WebView {

    public interface TDSWebViewClientDelegate {
        boolean shouldOverrideUrlLoading(String url);

        void onReceivedTitle(String title);

        void showErrorView();

        void onPageLoadingCompleted();
    }

    public TDSWebView(Context context) {
        this(context, null);
    }

    public TDSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient makes links load in this view instead of going to an external
        // browser.
        setWebViewClient(new WebViewClient());
    }

    public void setWebViewClientDelegate(final TDSWebViewClientDelegate delegate) {
        // Replaces the constructor's client; calling again swaps in the new delegate for both
        // clients.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the view does not load the url itself and the delegate
                // handles it.
                return delegate.shouldOverrideUrlLoading(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                delegate.onPageLoadingCompleted();
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the deprecated overload is overridden; on newer Android it is called for
                // main-frame load failures.
                delegate.showErrorView();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title comes from the page's title element.
                delegate.onReceivedTitle(title);
            }
        });
    }
}
