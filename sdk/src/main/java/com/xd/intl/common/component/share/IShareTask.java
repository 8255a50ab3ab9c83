package com.xd.intl.common.component.share;

import android.content.Intent;

/**
 * One platform's share, run inside a ShareFragment.
 */
public interface IShareTask {
    void share(ShareTask content);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
