/*
 * Stand-in for the TapTap SDK's signed-in TDS user: one current user, made from a session token
 * that the SDK's server issued, until logOut.
 */
package com.tapsdk.bootstrap.account;

import android.text.TextUtils;

import cn.leancloud.LCException;

public class TDSUser {
    private static TDSUser currentUser;

    private final String objectId;
    private final String sessionToken;

    protected TDSUser(String objectId, String sessionToken) {
        this.objectId = objectId;
        this.sessionToken = sessionToken;
    }

    public static synchronized TDSUser getCurrentUser() {
        return currentUser;
    }

    public static synchronized TDSUser createWithSessionToken(Class<? extends TDSUser> type,
            String objectId, String sessionToken) throws LCException {
        if (TextUtils.isEmpty(objectId) || TextUtils.isEmpty(sessionToken)) {
            throw new LCException(211, "object id and session token are required");
        }
        // Ignores type and always makes a plain TDSUser; the SDK makes an instance of the given
        // class.
        currentUser = new TDSUser(objectId, sessionToken);
        return currentUser;
    }

    public static synchronized void logOut() {
        currentUser = null;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
