/*
 * Gson target for the login answer's data: the access token and the user, each null when its key
 * is absent.
 */
package com.xd.intl.account.entity;

import com.google.gson.annotations.SerializedName;
import com.xd.intl.common.bean.XDGAccessToken;
import com.xd.intl.common.bean.XDGUser;

/**
 * The server's answer to a login.
 */
public class LoginResponse {
    @SerializedName("token")
    public XDGAccessToken token;
    @SerializedName("user")
    public XDGUser user;
}
