package com.xd.intl.common.config;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" of the SDK config answer, saved whole by GlobalLocalConfig.
 */
public class XDGServerConfig {
    @SerializedName("configs")
    private TDSConfig configs;

    public TDSConfig getConfigs() {
        return configs;
    }
}
