/*
 * Declares the SDK's public operations as abstract methods, backed by a single concrete XDGCore.
 * These cover initialization, region and language, event, user and role tracking, sharing, store
 * review, push toggling and reporting. instance() hands every caller the same XDGCore.
 */
package com.xd.intl.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.xd.intl.common.bean.XDGRegionInfo;
import com.xd.intl.common.callback.XDGInitCallback;
import com.xd.intl.common.component.share.XDGShareCallback;

import java.util.Map;

abstract class AbstractTDS {

    /**
     * The nested holder delays creating XDGCore until instance() first touches Holder. JVM class
     * initialization runs once, so every call returns the same object.
     */
    static class Holder {
        private static AbstractTDS sInstance = new XDGCore();
    }

    public static AbstractTDS instance() {
        return Holder.sInstance;
    }

    public abstract void init(Activity activity, XDGInitCallback initCallback);

    public abstract boolean isInitialized();

    public abstract XDGRegionInfo getRegionInfo();

    public abstract void setLanguage(int language);

    public abstract void trackEvent(String eventName, Map<String, Object> map);

    public abstract void trackEvent(String eventName);

    public abstract void trackUser(String userId);

    public abstract void trackRole(String serverId, String roleId, String roleName, int level);

    public abstract void trackAchievement();

    public abstract void share(int type, String link, XDGShareCallback callback);

    public abstract void share(int type, Bitmap bitmap, XDGShareCallback callback);

    public abstract void share(int type, Uri uri, XDGShareCallback callback);

    public abstract void share(int type, String uri, String message, XDGShareCallback callback);

    public abstract void storeReview();

    public abstract void setCurrentUserPushServiceEnable(boolean enable);

    public abstract boolean isCurrentUserPushServiceEnable();

    public abstract void report(String serverId, String roleId, String roleName, String userId);

    public abstract void eventCompletedTutorial();
    public abstract void eventCreateRole();
}
