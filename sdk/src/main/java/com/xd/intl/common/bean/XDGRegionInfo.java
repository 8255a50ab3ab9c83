package com.xd.intl.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Where the player is: from the IP lookup (locationInfoType "ip") or from the device's locale and
 * time zone (LocationUtil, "local").
 */
public class XDGRegionInfo {
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("city")
    public String city;
    @SerializedName("timeZone")
    public String timeZone;
    @SerializedName("locationInfoType")
    public String locationInfoType;
}
