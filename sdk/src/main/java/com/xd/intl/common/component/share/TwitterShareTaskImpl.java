/*
 * Shares through a separate TwitterShareActivity and learns the outcome through a local broadcast;
 * onActivityResult is left empty. share registers a receiver under the broadcast name and starts
 * the activity with the link, message and optional image uri as string extras. The first code
 * received unregisters the receiver and becomes success for 0, or failure otherwise. shareCancel
 * is never called here.
 */
package com.xd.intl.common.component.share;

import android.content.Intent;

import com.xd.intl.common.component.share.bridge.TwitterShareActivity;
import com.xd.intl.common.utils.SimpleLocalBroadcastManager;

/**
 * Twitter share task impl: starts TwitterShareActivity and turns its "twitter_share_broadcast"
 * (0 sent, anything else not) into the callback.
 */
public class TwitterShareTaskImpl implements IShareTask {
    private static final String BROADCAST = "twitter_share_broadcast";

    private final ShareFragment shareFragment;
    private final XDGShareCallback callback;
    private SimpleLocalBroadcastManager.Receiver receiver;

    public TwitterShareTaskImpl(ShareFragment shareFragment, XDGShareCallback callback) {
        this.shareFragment = shareFragment;
        this.callback = callback;
    }

    @Override
    public void share(ShareTask content) {
        ShareHolder holder = content.holder();
        receiver = new SimpleLocalBroadcastManager.Receiver() {
            @Override
            public void onReceive(int code) {
                // Unregisters before reporting, so a second broadcast is not heard again and the
                // callback may start another share.
                release();
                if (code == 0) {
                    callback.shareSuccess();
                } else {
                    callback.shareFailed("twitter share failed");
                }
            }
        };
        SimpleLocalBroadcastManager.getBroadCastManager(BROADCAST).registerReceiver(receiver);
        Intent intent = new Intent(shareFragment.getActivity(), TwitterShareActivity.class)
                .putExtra(TwitterShareActivity.URI_EXTRA_STR_PARAMS, holder.getUri())
                .putExtra(TwitterShareActivity.MESSAGE_EXTRA_STR_PARAMS, holder.getMessage());
        // The image uri is optional and sent in string form, while the link and message extras are
        // put even when null.
        if (holder.getImageUri() != null) {
            intent.putExtra(TwitterShareActivity.IMAGE_URI_EXTRA_STR_PARAMS, holder.getImageUri().toString());
        }
        shareFragment.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void release() {
        // The null check makes release harmless when it is called twice or before share.
        if (receiver != null) {
            SimpleLocalBroadcastManager.getBroadCastManager(BROADCAST).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
