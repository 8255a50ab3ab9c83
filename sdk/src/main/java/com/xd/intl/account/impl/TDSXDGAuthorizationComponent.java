package com.xd.intl.account.impl;

import com.xd.intl.common.bean.XDGAccessToken;
import com.xd.intl.common.global.GlobalUserStore;

/**
 * Holds the access token that account requests send as their Authorization header.
 */
public enum TDSXDGAuthorizationComponent {
    INSTANCE;

    private XDGAccessToken token;

    public void init() {
        token = GlobalUserStore.INSTANCE.getAccessToken();
    }

    public void setToken(XDGAccessToken token) {
        this.token = token;
    }

    /**
     * The Authorization header value; "" with no token.
     */
    public String authorization() {
        return token == null ? "" : token.getKid();
    }

    public void clearToken() {
        token = null;
    }
}
