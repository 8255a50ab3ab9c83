/*
 * Builder-style share request: each add call records into the ShareHolder and returns this for
 * chaining. A later call overwrites the share type set by an earlier one, so adding a link and
 * then a description shares type 3. share then attaches a ShareFragment and hands it the task for
 * the chosen platform.
 */
package com.xd.intl.common.component.share;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Collects what to share, then shares it to one platform from a ShareFragment added to the
 * activity, which hands the platform's activity results to the task.
 */
public class ShareTask {
    private final Activity activity;
    private final ShareHolder holder = new ShareHolder();

    public ShareTask(Activity activity) {
        this.activity = activity;
    }

    public ShareTask addUri(String uri) {
        holder.setLink(uri);
        return this;
    }

    public ShareTask addBitmap(Bitmap bitmap) {
        holder.addBitmap(bitmap);
        return this;
    }

    public ShareTask addDescription(String uri, String message) {
        holder.setMessage(uri, message);
        return this;
    }

    public ShareTask setImageUri(Uri imageUri) {
        holder.setImageUri(imageUri);
        return this;
    }

    public ShareHolder holder() {
        return holder;
    }

    public void share(int shareFlavor, XDGShareCallback callback) {
        // Any other flavor, for example 2, fails at once through the callback, before any fragment
        // is added.
        if (shareFlavor != ShareFlavors.FACEBOOK && shareFlavor != ShareFlavors.TWITTER) {
            callback.shareFailed("unsupported share flavor: " + shareFlavor);
            return;
        }
        ShareFragment fragment = ShareFragment.newInstance();
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, ShareFragment.TAG).commitAllowingStateLoss();
        // Runs the add now instead of on a later main-loop pass, so the fragment is attached to
        // its activity before the task starts an intent from it.
        manager.executePendingTransactions();
        IShareTask task = shareFlavor == ShareFlavors.FACEBOOK
                ? new FacebookShareTaskImpl(fragment, callback)
                : new TwitterShareTaskImpl(fragment, callback);
        fragment.startShare(this, task);
    }
}
