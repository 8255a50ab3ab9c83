/*
 * Declares the account operations a concrete core must supply. Login, user fetch and user status
 * all report through callbacks instead of return values, except getUserStatusChangeCallback, which
 * hands back a listener.
 */
package com.xd.intl.account;

import android.app.Activity;

import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.callback.Callback;
import com.xd.intl.common.callback.XDGUserStatusChangeCallback;

/**
 * What the account module offers; XDGAccountCore implements it.
 */
abstract class AbsAccountLib {
    public abstract void init(Activity activity);

    public abstract void login(Callback<XDGUser> callback);

    public abstract void loginByType(LoginEntryType type, Callback<XDGUser> callback);

    public abstract void logout();

    public abstract void openUserCenter();

    public abstract void addUserStatusChangeCallback(XDGUserStatusChangeCallback callback);

    public abstract XDGUserStatusChangeCallback getUserStatusChangeCallback();

    /**
     * Asynchronous like login: the user arrives through the callback, not as a return value.
     */
    public abstract void getUser(Callback<XDGUser> callback);
}
