/*
 * Read-only settings contract that components query for language, host, third-party IDs, the TDS
 * config, a TapDB switch and a Context, plus a client report hook.
 */
package com.xd.intl.common.config;

import android.content.Context;

/**
 * tds components' config
 *
 */
public interface ComponentConfig {

    int lang();

    String host();

    String lineChannelId();

    TDSConfig config();

    String twitterClientId();

    String twitterKeySecret();

    boolean enableTapDB();

    void openClientReport(String path);

    Context context();
}
