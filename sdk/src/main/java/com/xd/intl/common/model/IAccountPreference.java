/*
 * Contract for storing, reading and clearing the account's access token and user.
 */
package com.xd.intl.common.model;

import com.xd.intl.common.bean.XDGAccessToken;
import com.xd.intl.common.bean.XDGUser;

public interface IAccountPreference {
    void saveAccessToken(XDGAccessToken accessToken);

    XDGAccessToken getAccessToken();

    void clearToken();

    void saveXDGUser(XDGUser xdgUser);

    XDGUser getXDGUser();
}
