/*
 * Builds a Twitter compose intent from optional string extras, launches it for a result, and
 * reports the outcome on the "twitter_share_broadcast" local broadcast channel. The value 0 is
 * sent when the composer returns RESULT_OK, and 1 when it returns anything else or when building
 * or launching the intent throws. The activity finishes itself in both the failure and the result
 * paths.
 */
package com.xd.intl.common.component.share.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.xd.intl.common.utils.SimpleLocalBroadcastManager;

import java.net.URI;

/**
 * 通过活动发送 Twitter 请求
 *
 */

public class TwitterShareActivity extends Activity {

    /**
     * Passed to startActivityForResult; onActivityResult does not check it, so any result reaching
     * this activity is treated as the share outcome.
     */
    public static final int SHARE_REQUEST_CODE = 1;
    public static final String URI_EXTRA_STR_PARAMS = "uri_extra_params";
    public static final String MESSAGE_EXTRA_STR_PARAMS = "message_extra_params";
    public static final String IMAGE_URI_EXTRA_STR_PARAMS = "image_uri_extra_params";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String uriStr = "";
            String message = "";
            Uri uri = null;
            Intent intent = getIntent();
            // An absent extra leaves the empty default, which the TextUtils checks below treat as
            // nothing to add.
            if (intent.hasExtra(URI_EXTRA_STR_PARAMS)) {
                uriStr = intent.getStringExtra(URI_EXTRA_STR_PARAMS);
            }

            if (intent.hasExtra(MESSAGE_EXTRA_STR_PARAMS)) {
                message = intent.getStringExtra(MESSAGE_EXTRA_STR_PARAMS);
            }

            if (intent.hasExtra(IMAGE_URI_EXTRA_STR_PARAMS)) {
                String imageUriStr = intent.getStringExtra(IMAGE_URI_EXTRA_STR_PARAMS);
                // uri stays null unless the image extra is present, so the image step is skipped
                // by default.
                uri = Uri.parse(imageUriStr);
            }

            final TweetComposer.Builder builder = new TweetComposer.Builder(this);
            if (!TextUtils.isEmpty(uriStr)) {
                // A string without a scheme, such as "example/page", makes toURL throw because the
                // URI is not absolute; the catch below then reports failure.
                builder.url(URI.create(uriStr).toURL());
            }
            if (uri != null) {
                builder.image(uri);
            }
            if (!TextUtils.isEmpty(message)) {
                builder.text(message);
            }
            final Intent shareIntent = builder.createIntent();
            startActivityForResult(shareIntent, SHARE_REQUEST_CODE);

        } catch (Exception ex) {
            // Logs the error, closes the activity and broadcasts 1, so the listener hears about
            // the failure without a result ever arriving.
            Log.e("TDSLogger", "[ TDSLogger ]" + ex.getMessage());
            finish();
            SimpleLocalBroadcastManager.getBroadCastManager("twitter_share_broadcast").sendBroadcast(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel also arrives as a non-OK code, so it is reported as 1, the same value as an
        // error.
        if (resultCode == RESULT_OK) {
            SimpleLocalBroadcastManager.getBroadCastManager("twitter_share_broadcast").sendBroadcast(0);
        } else {
            SimpleLocalBroadcastManager.getBroadCastManager("twitter_share_broadcast").sendBroadcast(1);
        }
        finish();
    }

}
