/*
 * Enum singleton for locally stored configuration. init must run first: it prepares SP, the Gson
 * instance and the parsed XDG_info.json asset, and creates the guest id. The other methods use
 * localSP and gson, which stay null until init runs. Server config and region info are saved as
 * JSON strings in the SP store sp_key_local_config and read back with Gson.
 */
package com.xd.intl.common.global;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xd.intl.common.bean.XDGRegionInfo;
import com.xd.intl.common.config.XDGServerConfig;
import com.xd.intl.common.entities.XDGInfo;
import com.xd.intl.common.utils.DeviceUtils;
import com.xd.intl.common.utils.FileUtils;
import com.xd.intl.common.utils.SP;

/**
 * 保存读取本地配置文件
 */
public enum GlobalLocalConfig {
    INSTANCE;
    private static final String SP_KEY_LOCAL_CONFIG = "sp_key_local_config";
    private static final String KEY_LOCAL_CONFIG = "key_local_config";
    private SP localSP;
    private Gson gson;
    private XDGInfo mGlobalInfo;
    private XDGRegionInfo localSavedRegionInfo;
    private static final String KEY_LOCAL_REGION_INFO="key_local_region_info";

    public void init(Context context) {
        if (!SP.inited()) {
            SP.initialize(context);
        }
        localSP = SP.getSP(SP_KEY_LOCAL_CONFIG);
        gson = new GsonBuilder().create();
        String localConfigInfo = FileUtils.getJsonFromAssetsFile(context.getApplicationContext(),"XDG_info.json");
        // Gson returns null for a null or empty string, so a missing or empty asset leaves
        // mGlobalInfo null.
        mGlobalInfo = gson.fromJson(localConfigInfo, XDGInfo.class);

        generateGuestUniqueID(context);
    }

    public XDGInfo getGlobalLocalConfigInfo() {
        return mGlobalInfo;
    }

    private String guestUniqueID;

    /**
     * 生成游客唯一标识
     */
    private void generateGuestUniqueID(Context context) {
        // The id is generated once per process; repeated init calls keep the first value.
        if (TextUtils.isEmpty(guestUniqueID)) {
            guestUniqueID = DeviceUtils.getUniqueIdForGuestUser(context);
        }
    }

    /**
     * 获取游客唯一标识
     */
    public String getGuestUniqueID() {
        return guestUniqueID;
    }

    public void saveServerConfig(XDGServerConfig config) {
        String result = gson.toJson(config);
        localSP.putString(KEY_LOCAL_CONFIG, result);
    }

    public XDGServerConfig getLocalServerConfig() {
        String configString = localSP.getString(KEY_LOCAL_CONFIG, null);
        // With nothing saved, the stored string is null and Gson returns null, so callers receive
        // null.
        return gson.fromJson(configString, XDGServerConfig.class);
    }

    public XDGRegionInfo getLocalSavedRegionInfo(){
        // Read from SP once and cached while non-null; saveRegionInfo replaces the cached value.
        if (localSavedRegionInfo == null){
            String regionInfoString = localSP.getString(KEY_LOCAL_REGION_INFO,null);
            localSavedRegionInfo = gson.fromJson(regionInfoString,XDGRegionInfo.class);
        }
        return localSavedRegionInfo;
    }

    public void saveRegionInfo(XDGRegionInfo regionInfo){
        String result = gson.toJson(regionInfo);
        localSP.putString(KEY_LOCAL_REGION_INFO,result);
        // Updating the cache stops getLocalSavedRegionInfo from returning the value it read before
        // this save.
        localSavedRegionInfo = regionInfo;
    }
}
