package com.xd.intl.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.xd.intl.common.bean.XDGRegionInfo;
import com.xd.intl.common.callback.XDGInitCallback;
import com.xd.intl.common.component.share.XDGShareCallback;
import com.xd.intl.common.utils.TDSLogger;

import java.util.Map;

/**
 * Static facade: every call forwards to the AbstractTDS singleton, so all state lives there and
 * not in this class.
 */
public class XDGSDK {
    /**
     * TDS 初始化。
     *
     * @param activity {@link Activity}
     * @param callback {@link XDGInitCallback}
     */
    public static void initSDK(Activity activity, XDGInitCallback callback) {
        AbstractTDS.instance().init(activity, callback);
    }

    /**
     * 检查 TDS 是否已经初始化，主要适用于服务没有使用 TDS 的地方。
     *
     * @return true：已经初始化，false：还未初始化。
     */
    public static boolean isInitialized() {
        return AbstractTDS.instance().isInitialized();
    }

    /**
     * 设置语种。
     *
     * @param langType {@link com.xd.intl.common.base.Lang.Type}
     */
    public static void setLanguage(int langType) {
        // Before initSDK has completed, the language is dropped with only a debug log. It is not
        // queued, so it must be set again after init.
        if (!AbstractTDS.instance().isInitialized()) {
            TDSLogger.d("TDS must be init before set language!");
            return;
        }
        AbstractTDS.instance().setLanguage(langType);
    }

    /**
     * 分享图文到第三方。
     *
     * @param shareFlavors   分享类型
     * @param uri            图片URI。
     * @param callback       {@link XDGShareCallback}
     */
    public static void share(int shareFlavors, String uri, XDGShareCallback callback) {
        AbstractTDS.instance().share(shareFlavors, uri, callback);
    }

    /**
     * 分享图文到第三方。
     *
     * @param shareFlavors   分享类型
     * @param uri            图片URI。
     * @param message        图片描述
     * @param callback       {@link XDGShareCallback}
     */
    public static void share(int shareFlavors, String uri, String message, XDGShareCallback callback) {
        AbstractTDS.instance().share(shareFlavors, uri, message, callback);
    }

    /**
     * 分享图文到第三方。
     *
     * @param shareFlavors 分享类型
     * @param bitmap       Bitmap
     * @param callback     {@link XDGShareCallback}
     */
    public static void share(int shareFlavors, Bitmap bitmap, XDGShareCallback callback) {
        AbstractTDS.instance().share(shareFlavors, bitmap, callback);
    }

    /**
     * 分享图文到第三方。
     *
     * @param shareFlavors 分享类型
     * @param uri          图片URI。
     * @param callback     {@link XDGShareCallback}
     */
    public static void share(int shareFlavors, Uri uri, XDGShareCallback callback) {
        AbstractTDS.instance().share(shareFlavors, uri, callback);
    }

    /**
     * 区服角色信息登记。
     *
     * @param serverId 服务器ID
     * @param roleId   角色ID
     * @param roleName 角色名字
     */
    public static void report(String serverId, String roleId, String roleName) {
        // This overload always sends an empty string as the fourth argument to report.
        AbstractTDS.instance().report(serverId, roleId, roleName, "");
    }

    /**
     * 玩家角色埋点。
     *
     * @param serverId 服务器ID
     * @param roleName 角色名字
     * @param roleId   角色ID
     * @param level    等级
     */
    public static void trackRole(String serverId, String roleId, String roleName, int level) {
        AbstractTDS.instance().trackRole(serverId, roleId, roleName, level);
    }

    /**
     * 游戏内玩家账号埋点接口
     *
     * @param userId 区分每一个用户唯一标识
     */
    public static void trackUser(String userId) {
        AbstractTDS.instance().trackUser(userId);
    }

    /**
     * 用户事件埋点，无参数的事件信息
     *
     * @param eventName 事件名字
     */
    public static void trackEvent(String eventName) {
        AbstractTDS.instance().trackEvent(eventName);
    }

    /**
     * 用户事件埋点，有参数的事件信息
     *
     * @param eventName  事件名字
     * @param parameters 事件参数
     */
    public static void trackEvent(String eventName, Map<String, Object> parameters) {
        AbstractTDS.instance().trackEvent(eventName, parameters);
    }

    /**
     * 新手教学完成埋点接口
     */
    public static void eventCompletedTutorial() {
        AbstractTDS.instance().eventCompletedTutorial();
    }

    /**
     * 创建角色埋点接口
     */
    public static void eventCreateRole() {
        AbstractTDS.instance().eventCreateRole();
    }

    /**
     * 成就解锁埋点接口
     */
    public static void trackAchievement() {
        AbstractTDS.instance().trackAchievement();
    }

    /**
     * SDK 版本号。
     */
    public static String getVersionName() {
        // This is a fixed literal and is not read from build metadata, so it has to be changed by
        // hand together with the release.
        return "6.0.5 ( 6000005 )";
    }

    /**
     * 开启关闭推送服务。
     *
     * @param enable true 开启，false 关闭推送服务。
     */
    public static void setCurrentUserPushServiceEnable(boolean enable) {
        AbstractTDS.instance().setCurrentUserPushServiceEnable(enable);
    }


    /**
     * 是否开启推送服务。
     */
    public static boolean isCurrentUserPushServiceEnable() {
        return AbstractTDS.instance().isCurrentUserPushServiceEnable();
    }

    /**
     * 弹出下载评价弹框。
     */
    public static void storeReview() {
        AbstractTDS.instance().storeReview();
    }

    /**
     * There is no initialization check here, unlike setLanguage. The result is whatever the
     * singleton currently holds.
     */
    public static XDGRegionInfo getRegionInfo() {
        return AbstractTDS.instance().getRegionInfo();
    }
}
