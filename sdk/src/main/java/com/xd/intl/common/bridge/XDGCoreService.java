/*
 * Declares the methods exposed through a bridge under the service name "XDGCoreService". Each
 * method annotation gives the name a call uses, and each @BridgeParam gives the key an argument is
 * bound to. Results come back either as return values or through a BridgeCallback argument, which,
 * like Activity, carries no key.
 */
package com.xd.intl.common.bridge;

import android.app.Activity;

import com.tds.common.bridge.BridgeCallback;
import com.tds.common.bridge.IBridgeService;
import com.tds.common.bridge.annotation.BridgeMethod;
import com.tds.common.bridge.annotation.BridgeParam;
import com.tds.common.bridge.annotation.BridgeService;

@BridgeService("XDGCoreService")
public interface XDGCoreService extends IBridgeService {

    @BridgeMethod("initSDK")
    void initSDK(Activity activity, BridgeCallback callback);

    @BridgeMethod("isInitialized")
    boolean isInitialized();

    @BridgeMethod("setLanguage")
    void setLanguage(@BridgeParam("langType") int langType);

    @BridgeMethod("report")
    void report(@BridgeParam("serverId") String serverId,
                @BridgeParam("roleId") String roleId,
                @BridgeParam("roleName") String roleName);

    @BridgeMethod("trackUser")
    void trackUser(@BridgeParam("userId") String userId);

    @BridgeMethod("trackRole")
    void trackRole(@BridgeParam("serverId") String serverId,
                   @BridgeParam("roleId") String roleId,
                   @BridgeParam("roleName") String roleName,
                   @BridgeParam("level") int level);

    @BridgeMethod("trackAchievement")
    void trackAchievement();

    @BridgeMethod("eventCompletedTutorial")
    void eventCompletedTutorial();

    @BridgeMethod("eventCreateRole")
    void eventCreateRole();

    /**
     * The bridge name differs from the Java method name, so callers must use "getSDKVersionName".
     */
    @BridgeMethod("getSDKVersionName")
    String getSDKVersionName();

    /**
     * Both share overloads read the flavor from "shareFlavors". This one takes its image from
     * "uri" with a "message", while "shareWithImage" below takes it under "imagePath". The
     * distinct bridge names keep the two Java overloads apart.
     */
    @BridgeMethod("shareWithUriMessage")
    void share(@BridgeParam("shareFlavors") int flavor,
               @BridgeParam("uri") String uri,
               @BridgeParam("message") String message,
               BridgeCallback callback);

    @BridgeMethod("shareWithImage")
    void share(@BridgeParam("shareFlavors") int flavor,
               @BridgeParam("imagePath") String imagePath,
               BridgeCallback callback);

    @BridgeMethod("storeReview")
    void storeReview();

    @BridgeMethod("setCurrentUserPushServiceEnable")
    void setCurrentUserPushServiceEnable(@BridgeParam("enable") boolean enable);

    @BridgeMethod("isCurrentUserPushServiceEnable")
    boolean isCurrentUserPushServiceEnable();

    /**
     * Unlike the other getters, the region info comes back through the callback, not as a return
     * value.
     */
    @BridgeMethod("getRegionInfo")
    void getRegionInfo(BridgeCallback callback);

    @BridgeMethod("showLoading")
    void showLoading(Activity activity);

    @BridgeMethod("hideLoading")
    void hideLoading();

    @BridgeMethod("trackEvent")
    void trackEvent(@BridgeParam("eventName") String eventName);
}
