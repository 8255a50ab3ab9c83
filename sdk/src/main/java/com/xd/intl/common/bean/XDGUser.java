package com.xd.intl.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in player as the server gives it; stored as Gson JSON by AccountPreferenceImpl.
 */
public class XDGUser {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("loginType")
    private int loginType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLoginType() {
        return loginType;
    }

    @Override
    public String toString() {
        return "XDGUser{id='" + id + "', name='" + name + "', loginType=" + loginType + '}';
    }
}
