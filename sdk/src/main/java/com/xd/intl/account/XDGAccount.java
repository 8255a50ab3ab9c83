package com.xd.intl.account;

import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.callback.Callback;
import com.xd.intl.common.callback.XDGUserStatusChangeCallback;

/**
 * Static facade of the account module: every call forwards to the XDGAccountCore singleton, which
 * XDGSDK.initSDK starts.
 */
public class XDGAccount {
    /**
     * Logs in with the saved user, or shows the sign-in dialog.
     */
    public static void login(Callback<XDGUser> callback) {
        XDGAccountCore.getInstance().login(callback);
    }

    /**
     * Logs in with one login type; DEFAULT uses the saved user and token only.
     */
    public static void loginByType(LoginEntryType type, Callback<XDGUser> callback) {
        XDGAccountCore.getInstance().loginByType(type, callback);
    }

    public static void logout() {
        XDGAccountCore.getInstance().logout();
    }

    public static void openUserCenter() {
        XDGAccountCore.getInstance().openUserCenter();
    }

    /**
     * The logged-in user, from the server.
     */
    public static void getUser(Callback<XDGUser> callback) {
        XDGAccountCore.getInstance().getUser(callback);
    }

    public static void addUserStatusChangeCallback(XDGUserStatusChangeCallback callback) {
        XDGAccountCore.getInstance().addUserStatusChangeCallback(callback);
    }
}
