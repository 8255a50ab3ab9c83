package com.xd.intl.common.utils;

import android.app.Activity;

import com.tapsdk.tapdb.TapDB;
import com.tds.common.entities.TapConfig;

public class TapInitHelper {
    /**
     * Without TapBootstrap, starts TapDB alone from the same config, if it is there and enabled.
     */
    public static void initTapSDKOther(Activity activity, TapConfig tapConfig) {
        try {
            if (tapConfig.tapDBConfig != null && tapConfig.tapDBConfig.isEnable()) {
                TapDB.init(activity.getApplicationContext(), tapConfig.clientId, tapConfig.tapDBConfig.getChannel());
            }
        } catch (NoClassDefFoundError e) {
            TDSLogger.e("TapDB is not available: " + e.getMessage());
        }
    }
}
