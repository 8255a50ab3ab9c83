/*
 * Builds its view in code: a vertical layout with a title TextView over a TDSWebView that fills
 * the rest, both fed from the arguments that subclasses set through arguments(). Showing goes
 * through SafeDialogFragment, so it works after the activity has saved its state.
 */
package com.xd.intl.common.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title over a TDSWebView that shows the "url" argument.
 */
public class WebViewDialogFragment extends SafeDialogFragment {
    public static final String TAG = "WebViewDialogFragment";
    public static final String ARGUMENT_TITLE = "title";
    public static final String ARGUMENT_URL = "url";

    /**
     * Subclass factories use this so the keys match what onCreateView reads; unlike fields,
     * arguments survive fragment recreation.
     */
    protected static Bundle arguments(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_TITLE, title);
        bundle.putString(ARGUMENT_URL, url);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText(getArguments().getString(ARGUMENT_TITLE));
        // The size is in sp.
        title.setTextSize(18);
        layout.addView(title);
        TDSWebView webView = new TDSWebView(getActivity());
        // No delegate is set, so links stay in the view and the page title does not replace the
        // TextView's title.
        webView.loadUrl(getArguments().getString(ARGUMENT_URL));
        // MATCH_PARENT height in a vertical layout gives the web view all the space the title
        // leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
