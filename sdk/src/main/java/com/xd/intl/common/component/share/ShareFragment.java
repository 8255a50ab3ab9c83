/*
 * Headless fragment that hosts a share task, so that share dialogs launch from it and their
 * activity results come back to the task. startShare stores the task and defers its share call to
 * a posted runnable. The fragment forwards onActivityResult to the task and releases it in
 * onDestroy, skipping both when no task was ever set.
 */
package com.xd.intl.common.component.share;

import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;

/**
 * share fragment
 *
 */

public class ShareFragment extends Fragment {
    public static final String TAG = "ShareFragment";

    private IShareTask mShareTask;

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    public void startShare(final ShareTask content, IShareTask shareTask) {
        mShareTask = shareTask;
        // If the task was built on this same thread just before, its own posted setup, such as the
        // Facebook dialog creation, runs first because one looper runs posts in order.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mShareTask.share(content);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareTask != null) {
            mShareTask.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareTask != null) {
            mShareTask.release();
        }
    }
}
