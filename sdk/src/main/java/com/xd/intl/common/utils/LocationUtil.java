/*
 * Builds a region guess offline from the first configured locale's country and the default time
 * zone id, tagged "local".
 */
package com.xd.intl.common.utils;

import android.content.Context;

import com.xd.intl.common.bean.XDGRegionInfo;

import java.util.TimeZone;

public class LocationUtil {
    /**
     * The region that the device's locale and time zone give.
     */
    public static XDGRegionInfo getLocalLocationParam(Context context) {
        XDGRegionInfo regionInfo = new XDGRegionInfo();
        // Country is "" when the first locale has no region, e.g. plain "en"; getLocales needs API
        // 24.
        regionInfo.countryCode = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        regionInfo.timeZone = TimeZone.getDefault().getID();
        regionInfo.locationInfoType = "local";
        return regionInfo;
    }
}
