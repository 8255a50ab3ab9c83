/*
 * Gson-mapped holder for TapSDK client credentials, server URL, TapDB switch and TapDB channel,
 * each bound to the snake_case key in its annotation.
 */
package com.xd.intl.common.entities;

import com.google.gson.annotations.SerializedName;

public class TapSdkConfig {
    @SerializedName("client_id")
    public String clientId;
    @SerializedName("client_token")
    public String clientToken;
    @SerializedName("server_url")
    public String serverUrl;
    /**
     * When the key is absent from the JSON, Gson leaves this primitive at its default, false.
     */
    @SerializedName("tapdb_enabled")
    public boolean enableTapDB;
    @SerializedName("tapdb_channel")
    public String tapDBChannel;
}
