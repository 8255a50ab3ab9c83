/*
 * Stand-in for Twitter's sign-in (a sign-in service): signs this app's one Twitter account in with
 * the configured consumer key and secret and gives its token.
 */
package com.twitter.sdk.android.core;

import android.content.Context;
import android.text.TextUtils;

public final class TwitterAuthClient {
    private TwitterAuthClient() {
    }

    public static String authorize(Context context, String consumerKey, String consumerSecret) {
        if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret)) {
            throw new IllegalStateException("twitter consumer key and secret are not set");
        }
        return "twitter-" + context.getPackageName() + "-" + consumerKey;
    }
}
