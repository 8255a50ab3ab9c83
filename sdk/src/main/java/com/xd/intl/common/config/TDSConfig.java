/*
 * Gson-mapped holder for the global config JSON, with each field filled from the key named in its
 * SerializedName. The class has only the implicit no-argument constructor, so Gson keeps the field
 * initializers when a key is absent. An explicit JSON null still overwrites them.
 */
package com.xd.intl.common.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * TDS global config
 *
 */
public class TDSConfig {
    @SerializedName("appId")
    public String appId;
    /**
     * Defaults to empty rather than null when the key is missing.
     */
    @SerializedName("region")
    public String region = "";
    @SerializedName("reportUrl")
    public String reportUrl;

    /**
     * The login and bind entry lists default to empty lists, but bindEntriesConfig and the
     * permission lists stay null when absent, so callers must check them for null.
     */
    @SerializedName("androidLoginEntries")
    public List<String> loginEntryList = new ArrayList<>();
    // 用于展示在已绑定页的账号
    @SerializedName("bindEntries")
    public List<String> bindEntryList = new ArrayList<>();
    @SerializedName("bindEntriesConfig")
    public List<BindEntriesConfig> bindEntriesConfig;

    //facebook登陆权限
    @SerializedName("fbLoginPermissions")
    public List<String> fbLoginPermissions;
    //facebook登陆游戏ID
    @SerializedName("facebookClientId")
    public String facebookClientId;

    //TapTap登陆权限
    @SerializedName("tapLoginPermissions")
    public List<String> tapLoginPermissions;

    //Google登陆游戏ID
    @SerializedName("googlePlayGamesAndroidClientId")
    public String googleClientId;

    //加州隐私申明地址
    @SerializedName("californiaPrivacyUrl")
    public String californiaPrivacyUrl;

    @SerializedName("serviceAgreementUrl")
    public String serviceAgreementUrl;

    @SerializedName("serviceTermsUrl")
    public String serviceTermsUrl;

    //———————————— feature switch
    //是否开启firebase的统计功能
    @SerializedName("enableFirebaseTrack")
    public boolean enableFirebaseTrack;

    //——————是否开启韩国推送
    @SerializedName("isKRPushServiceSwitchEnable")
    public String isKRPushServiceSwitchEnable;

    //游戏名称
    @SerializedName("gameName")
    public String gameName;

    //拉起网页订单查询地址
    @SerializedName("webPayUrl")
    public String webPayUrl;

    /**
     * Per-entry bind settings; the JSON key canUnbind fills the field spelled canUnBind, and both
     * flags are kept as ints as sent.
     */
    public static class BindEntriesConfig {
        @SerializedName("entryName")
        public String entryName;
        @SerializedName("canBind")
        public int canBind;
        @SerializedName("canUnbind")
        public int canUnBind;

    }
}
