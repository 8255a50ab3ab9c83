/*
 * Gson-mapped root of the local SDK configuration: client id, channel, nested configs for
 * attribution, social login and TapSDK, plus game logo URLs, each bound by SerializedName;
 * GlobalLocalConfig fills it from the XDG_info.json asset.
 */
package com.xd.intl.common.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class XDGInfo implements Serializable {
    @SerializedName("client_id")
    public String clientId;
    @SerializedName("channel")
    public String channel;
    @SerializedName("adjust")
    public AdjustConfig adjustConfig;
    @SerializedName("appsflyer")
    public AppsFlyerConfig appsFlyerConfig;
    @SerializedName("line")
    public LineConfig lineConfig;
    @SerializedName("twitter")
    public TwitterConfig twitterConfig;
    //游戏登录页配置
    @SerializedName("game_logos")
    public List<String> gameLogos;
    @SerializedName("tapsdk")
    public TapSdkConfig tapSdkConfig;

}
