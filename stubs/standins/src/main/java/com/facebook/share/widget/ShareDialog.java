/*
 * Stand-in for the Facebook SDK's share dialog: show() starts the Facebook share activity for a
 * result from the fragment, with the content in the extras; the registered CallbackManager turns
 * its result into onSuccess (RESULT_OK), onError (an "error_message" extra) or onCancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;

public final class ShareDialog {
    public static final int REQUEST_CODE = 0xface;
    public static final String ACTION_SHARE = "com.facebook.platform.SHARE";

    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    private final Fragment fragment;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE,
                new CallbackManager.ResultHandler() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            callback.onSuccess(new Sharer.Result(
                                    data == null ? null : data.getStringExtra("post_id")));
                        } else if (data != null && data.hasExtra("error_message")) {
                            callback.onError(new FacebookException(data.getStringExtra("error_message")));
                        } else {
                            callback.onCancel();
                        }
                    }
                });
    }

    public void show(ShareContent content, Mode mode) {
        Intent intent = new Intent(ACTION_SHARE).putExtra("mode", mode.name());
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            intent.putExtra("content_url", String.valueOf(link.getContentUrl()))
                    .putExtra("quote", link.getQuote());
        } else if (content instanceof ShareMediaContent) {
            // Only the photo count goes into the intent and the bitmaps are dropped, whereas the
            // SDK's dialog shares the photos themselves.
            intent.putExtra("photo_count", ((ShareMediaContent) content).getMedia().size());
        }
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
