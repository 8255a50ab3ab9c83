/*
 * Enum singleton that sets up the Facebook SDK once and hands out ShareTask builders bound to an
 * activity.
 */
package com.xd.intl.common.component.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.xd.intl.common.utils.TDSLogger;

/**
 * share component
 *
 */
public enum TDSGlobalShareComponent {
    INSTANCE;

    public void init(Context context, String facebookAppId) {
        try {
            // An empty app id or an already initialized SDK skips setup, so repeat calls do
            // nothing; any Throwable is logged and never reaches the caller.
            if (!TextUtils.isEmpty(facebookAppId) && !FacebookSdk.isInitialized()) {
                FacebookSdk.setApplicationId(facebookAppId);
                FacebookSdk.sdkInitialize(context.getApplicationContext());
            }
        } catch (Throwable throwable) {
            TDSLogger.e("init FacebookSdk error: " + throwable.getMessage());
        }
    }

    public ShareTask share(Activity activity) {
        // Each call returns a new ShareTask; nothing is cached.
        return new ShareTask(activity);
    }
}
