/*
 * A WebViewDialogFragment whose factory packs the title and URL into its arguments, which the
 * parent reads in onCreateView.
 */
package com.xd.intl.common.widget;

/**
 * The customer service page that XDGSDK.report opens.
 */
public class ReportDialogFragment extends WebViewDialogFragment {
    public static ReportDialogFragment newInstance(String title, String url) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        fragment.setArguments(arguments(title, url));
        return fragment;
    }
}
