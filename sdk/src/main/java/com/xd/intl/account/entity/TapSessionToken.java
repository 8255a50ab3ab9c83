package com.xd.intl.account.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The TDS session token that the server issues for the logged-in user.
 */
public class TapSessionToken {
    @SerializedName("sessionToken")
    public String sessionToken;
}
