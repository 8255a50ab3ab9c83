/*
 * Stand-in for the TapTap SDK's start: keeps the TapConfig it was started with and starts TapDB
 * from it when its TapDB settings enable it.
 */
package com.tapsdk.bootstrap;

import android.app.Activity;

import com.tapsdk.tapdb.TapDB;
import com.tds.common.entities.TapConfig;

public final class TapBootstrap {
    private static volatile TapConfig config;

    private TapBootstrap() {
    }

    public static void init(Activity activity, TapConfig tapConfig) {
        config = tapConfig;
        if (tapConfig.tapDBConfig != null && tapConfig.tapDBConfig.isEnable()) {
            TapDB.init(activity.getApplicationContext(), tapConfig.clientId,
                    tapConfig.tapDBConfig.getChannel());
        }
    }

    public static TapConfig getConfig() {
        return config;
    }
}
