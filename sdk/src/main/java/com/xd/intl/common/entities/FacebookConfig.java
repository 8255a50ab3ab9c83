/*
 * Gson-mapped holder for a Facebook app id, read from the JSON key app_id.
 */
package com.xd.intl.common.entities;

import com.google.gson.annotations.SerializedName;

public class FacebookConfig {
    @SerializedName("app_id")
    public String appId;
}
