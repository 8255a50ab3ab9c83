/*
 * Maps bridge calls onto the static XDGSDK facade and turns asynchronous SDK results into JSON
 * strings for BridgeCallback.onResult, each built from a HashMap by BridgeJsonHelper. Most methods
 * log their arguments under one shared tag and then forward them unchanged. initSDK, both share
 * overloads and getRegionInfo answer through the callback, while the rest return values directly
 * or return nothing. Both share overloads use the same XDGShareCallback adapter, which hands off
 * to constructShareCallbackForBridge, so the share JSON shape is defined in one place. Loading
 * indicators go to TDSToastManager rather than XDGSDK, and the class keeps no state beyond the
 * tag.
 */
package com.xd.intl.common.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tds.common.bridge.BridgeCallback;
import com.tds.common.bridge.utils.BridgeJsonHelper;
import com.xd.intl.common.XDGSDK;
import com.xd.intl.common.callback.XDGInitCallback;
import com.xd.intl.common.component.share.XDGShareCallback;
import com.xd.intl.common.global.GlobalLocalConfig;
import com.xd.intl.common.widget.TDSToastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge adapter: converts bridge calls into XDGSDK calls and SDK callbacks into JSON strings.
 */
public class XDGCoreServiceImpl implements XDGCoreService {

    /**
     * The tag comes from the interface, not this class, so log lines appear under
     * "XDGCoreService".
     */
    private final static String TAG = XDGCoreService.class.getSimpleName();

    @Override
    public void initSDK(Activity activity, final BridgeCallback callback) {
        Log.i(TAG, "initTDSGlobalSDK");
        XDGSDK.initSDK(activity, new XDGInitCallback() {
            @Override
            public void initCallback(boolean isSucceed, String errorMsg) {
                // The result JSON always has success and configInfo, and has message only on
                // failure. Example: {"success":false,"configInfo":...,"message":"..."}.
                Map<String, Object> result = new HashMap<>();
                result.put("success", isSucceed);
                // The config info is read when the init callback fires, not when initSDK is
                // called, and it is sent on success and on failure alike.
                result.put("configInfo", GlobalLocalConfig.INSTANCE.getGlobalLocalConfigInfo());
                if (!isSucceed) {
                    result.put("message", errorMsg);
                }
                callback.onResult(BridgeJsonHelper.object2JsonString(result));
            }
        });
    }

    @Override
    public boolean isInitialized() {
        return XDGSDK.isInitialized();
    }

    @Override
    public void setLanguage(int langType) {
        Log.i(TAG, "setLanguage:" + langType);
        // XDGSDK.setLanguage ignores the value until isInitialized is true, so a bridge caller has
        // to wait for a successful initSDK result before calling this.
        XDGSDK.setLanguage(langType);
    }

    @Override
    public void report(String serverId, String roleId, String roleName) {
        Log.i(TAG, "report:" + serverId + " roleId:" + roleId
                + " roleName:" + roleName);
        XDGSDK.report(serverId, roleId, roleName);
    }

    @Override
    public void trackUser(String userId) {
        Log.i(TAG, "trackUser:" + userId);
        XDGSDK.trackUser(userId);
    }

    @Override
    public void trackRole(String serverId, String roleId, String roleName, int level) {
        Log.i(TAG, "trackUser:" + serverId + " roleId:" + roleId
                + " roleName:" + roleName + " level:" + level);
        XDGSDK.trackRole(serverId, roleId, roleName, level);
    }

    @Override
    public void trackAchievement() {
        Log.i(TAG, "trackAchievement");
        XDGSDK.trackAchievement();
    }

    @Override
    public void eventCompletedTutorial() {
        Log.i(TAG, "eventCompletedTutorial");
        XDGSDK.eventCompletedTutorial();
    }

    @Override
    public void eventCreateRole() {
        Log.i(TAG, "eventCreateRole");
        XDGSDK.eventCreateRole();
    }

    @Override
    public String getSDKVersionName() {
        Log.i(TAG, "getTDSGlobalSDKVersion");
        // The literal from XDGSDK is passed through as it is, including the build number in
        // parentheses.
        return XDGSDK.getVersionName();
    }

    @Override
    public void share(int flavor, String uri, String message, final BridgeCallback callback) {
        Log.i(TAG, "share:" + flavor + " uri:" + uri + " message:" + message);
        XDGSDK.share(flavor, uri, message, shareCallbackForBridge(callback));
    }


    @Override
    public void share(int flavor, String imagePath, final BridgeCallback callback) {
        // Unlike the four-argument overload, this one logs nothing, and imagePath reaches XDGSDK
        // as its String uri argument.
        XDGSDK.share(flavor, imagePath, shareCallbackForBridge(callback));
    }

    @Override
    public void storeReview() {
        Log.i(TAG, "storeReview");
        XDGSDK.storeReview();
    }

    @Override
    public void setCurrentUserPushServiceEnable(boolean enable) {
        XDGSDK.setCurrentUserPushServiceEnable(enable);
    }

    @Override
    public boolean isCurrentUserPushServiceEnable() {
        return XDGSDK.isCurrentUserPushServiceEnable();
    }

    @Override
    public void getRegionInfo(BridgeCallback callback) {
        // The region info is nested under "info", so bridge callers read that key and not the top
        // level.
        Map<String, Object> result = new HashMap<>();
        result.put("info", XDGSDK.getRegionInfo());
        callback.onResult(BridgeJsonHelper.object2JsonString(result));
    }

    @Override
    public void showLoading(Activity activity) {
        // Showing and hiding both go through the same TDSToastManager singleton, and hideLoading
        // takes no Activity.
        TDSToastManager.instance().showLoading(activity);
    }

    @Override
    public void hideLoading() {
        TDSToastManager.instance().dismiss();
    }

    @Override
    public void trackEvent(String eventName) {
        Log.i(TAG, "eventName:" + eventName);
        XDGSDK.trackEvent(eventName);
    }

    /**
     * Both share calls answer the bridge through this callback.
     */
    private XDGShareCallback shareCallbackForBridge(final BridgeCallback callback) {
        return new XDGShareCallback() {
            @Override
            public void shareSuccess() {
                // Success is reported as {"cancel":false} with no error key.
                callback.onResult(constructShareCallbackForBridge(null, false));
            }

            @Override
            public void shareCancel() {
                // Cancel gives {"cancel":true}, with no error key.
                callback.onResult(constructShareCallbackForBridge(null, true));
            }

            @Override
            public void shareFailed(String errorMsg) {
                // Success and failure both carry cancel false, so a failure needs the error key to
                // tell it apart. A null or empty message is therefore replaced. For example,
                // shareFailed("") gives {"error":{"error_msg":"share failed"},"cancel":false}.
                callback.onResult(constructShareCallbackForBridge(TextUtils.isEmpty(errorMsg) ? "share failed" : errorMsg, false));
            }
        };
    }

    /**
     * The "error" object is added only for a non-empty message, while "cancel" is always present.
     * Example: ("x", false) gives {"error":{"error_msg":"x"},"cancel":false}.
     */
    private String constructShareCallbackForBridge(String errorMsg, boolean cancel) {
        Map<String, Object> result = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so the null passed on success and cancel
        // leaves out the error object entirely.
        if (!TextUtils.isEmpty(errorMsg)) {
            Map<String, Object> error = new HashMap<>();
            error.put("error_msg", errorMsg);
            result.put("error", error);
        }
        result.put("cancel", cancel);
        return BridgeJsonHelper.object2JsonString(result);
    }
}
