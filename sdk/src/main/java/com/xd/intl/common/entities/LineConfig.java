/*
 * Gson-mapped config section holding the channel id from its "channel_id" key.
 */
package com.xd.intl.common.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LineConfig implements Serializable {
    @SerializedName("channel_id")
    public String channelId;
}
