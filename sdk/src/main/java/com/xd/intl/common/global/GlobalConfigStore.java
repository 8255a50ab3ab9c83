/*
 * Enum singleton holding the component config and the current region info in process memory only;
 * both start null and each setter replaces the previous value.
 */
package com.xd.intl.common.global;

import com.xd.intl.common.bean.XDGRegionInfo;
import com.xd.intl.common.config.ComponentConfig;

public enum GlobalConfigStore {
    INSTANCE;

    private ComponentConfig globalConfig;
    private XDGRegionInfo currentRegionInfo;//当前所在地区信息

    public void setGlobalConfig(ComponentConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public ComponentConfig getGlobalConfig() {
        return globalConfig;
    }

    public XDGRegionInfo getCurrentRegionInfo() {
        return currentRegionInfo;
    }

    public void setCurrentRegionInfo(XDGRegionInfo currentRegionInfo) {
        this.currentRegionInfo = currentRegionInfo;
    }
}
