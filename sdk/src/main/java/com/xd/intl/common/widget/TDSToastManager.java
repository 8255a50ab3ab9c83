/*
 * Holds at most one loading dialog in a process-wide instance: each showLoading first dismisses
 * the current one, and dismiss clears the reference. Toasts are separate and are skipped for dead
 * activities or empty text. The dialogs are built and dismissed directly, so calls belong on the
 * main thread.
 */
package com.xd.intl.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.xd.intl.common.utils.ActivityUtils;

/**
 * Short messages and one loading indicator at a time, on the main thread.
 */
public class TDSToastManager {
    private static final TDSToastManager INSTANCE = new TDSToastManager();

    private Dialog loading;

    public static TDSToastManager instance() {
        return INSTANCE;
    }

    /**
     * Shows the loading indicator until dismiss.
     */
    public void showLoading(Activity activity) {
        showLoading(activity, 0);
    }

    /**
     * Shows the loading indicator until dismiss, or for duration milliseconds when that is above 0.
     */
    public void showLoading(Activity activity, int duration) {
        // Dismissing before the liveness check means even a call with a dead activity clears the
        // old indicator.
        dismiss();
        if (ActivityUtils.isActivityNotAlive(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        // Not cancelable, so the back key does not close it; only dismiss or the timer does.
        dialog.setCancelable(false);
        // A transparent window background leaves only the spinner visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        loading = dialog;
        if (duration > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Comparing with the captured dialog stops an older timer from closing a newer
                    // indicator; showLoading(a, 2000) and then showLoading(b) one second later
                    // leaves b up when the two seconds pass.
                    if (loading == dialog) {
                        dismiss();
                    }
                }
            }, duration);
        }
    }

    public void dismiss() {
        if (loading != null) {
            // isShowing skips dismissing a dialog that is no longer on screen; the reference is
            // cleared either way.
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading = null;
        }
    }

    public void showShortMessage(Activity activity, String message) {
        if (ActivityUtils.isActivityAlive(activity) && !TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
