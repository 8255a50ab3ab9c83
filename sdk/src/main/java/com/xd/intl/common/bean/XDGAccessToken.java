package com.xd.intl.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The access token that login gives; its kid is sent as the Authorization header.
 */
public class XDGAccessToken {
    @SerializedName("kid")
    private String kid;

    public String getKid() {
        return kid;
    }
}
