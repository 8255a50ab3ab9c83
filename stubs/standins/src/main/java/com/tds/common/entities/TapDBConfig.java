/* Stand-in for the TapTap SDK's TapDB settings inside TapConfig. */
package com.tds.common.entities;

public class TapDBConfig {
    private boolean enable;
    private String channel;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
