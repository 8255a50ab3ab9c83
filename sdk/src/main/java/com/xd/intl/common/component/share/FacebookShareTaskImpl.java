/*
 * Sends share requests through the Facebook share dialog and reports the outcome to an
 * XDGShareCallback as success, cancel or failure. The constructor creates the callback manager at
 * once but builds the ShareDialog and registers the callback in a posted runnable, so share only
 * works after that runnable has run. Results reach the callback only when the hosting fragment
 * forwards its onActivityResult here, where the callback manager dispatches them. release clears
 * both references, so neither share nor onActivityResult may be called afterwards.
 */
package com.xd.intl.common.component.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook share task impl
 *
 */

public class FacebookShareTaskImpl implements IShareTask {
    /**
     * Assigned inside the posted runnable, so it stays null until that runnable runs on the
     * constructing thread's looper.
     */
    private ShareDialog mShareDialog;
    private CallbackManager mCallbackManager;

    public FacebookShareTaskImpl(final ShareFragment shareFragment, final XDGShareCallback xdgShareCallback) {
        mCallbackManager = CallbackManager.Factory.create();
        // Handler() binds to the current thread's Looper, so building the dialog is queued behind
        // work already posted there rather than done inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mShareDialog = new ShareDialog(shareFragment);
                mShareDialog.registerCallback(mCallbackManager,
                        new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                xdgShareCallback.shareSuccess();
                            }

                            @Override
                            public void onCancel() {
                                xdgShareCallback.shareCancel();
                            }

                            @Override
                            public void onError(FacebookException error) {
                                // The callback gets only the exception message, which may be null;
                                // the stack trace goes to the log.
                                error.printStackTrace();
                                xdgShareCallback.shareFailed(error.getMessage());
                            }
                        });
            }
        });
    }

    @Override
    public void share(ShareTask content) {
        ShareHolder holder = content.holder();
        // Share type 1 is a plain link, 2 is photos and 3 is a link with a quote; any other value
        // shows nothing and fires no callback.
        switch (holder.getShareType()) {
            // link
            case 1:
                show(new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(holder.getUri())).build());
                break;
            // photos
            case 2:
                List<SharePhoto> photoList = new ArrayList<>();
                // Null bitmaps are skipped, so [a, null, b] yields two photos; if every entry is
                // null an empty media list is still shown.
                for (Bitmap bitmap : holder.getBitmap()) {
                    if (bitmap == null) {
                        continue;
                    }
                    photoList.add(new SharePhoto.Builder().setBitmap(bitmap).build());
                }
                show(new ShareMediaContent.Builder().addMedia(photoList).build());
                break;
            // message with link
            case 3:
                show(new ShareLinkContent.Builder()
                        .setQuote(holder.getMessage())
                        .setContentUrl(Uri.parse(holder.getUri()))
                        .build());
                break;
        }
    }

    private void show(ShareContent shareContent) {
        // AUTOMATIC leaves the choice between native app, web or feed presentation to the Facebook
        // SDK.
        mShareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the callback registered in the constructor never fires.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void release() {
        // Only drops references; the dialog's registered callback is not unregistered here.
        mCallbackManager = null;
        mShareDialog = null;
    }
}
