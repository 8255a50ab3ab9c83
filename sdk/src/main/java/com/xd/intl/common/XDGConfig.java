/*
 * Holds an isGlobal flag plus the client ID and secret as public fields.
 */
package com.xd.intl.common;

public class XDGConfig {

    public boolean isGlobal;
    public String clientId;
    public String clientSecret;
}
