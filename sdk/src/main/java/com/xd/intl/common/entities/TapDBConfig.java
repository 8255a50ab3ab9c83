/*
 * Gson-mapped holder for a TapDB domain and app id, bound to the JSON keys tapdb_domain and
 * app_id.
 */
package com.xd.intl.common.entities;

import com.google.gson.annotations.SerializedName;

public class TapDBConfig {
    @SerializedName("tapdb_domain")
    public String tapDBDomain;
    @SerializedName("app_id")
    public String appId;
}
