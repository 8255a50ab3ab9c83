/*
 * Persists the signed-in access token and user as Gson JSON strings in one named SP store, opened
 * once in the constructor, and rebuilds the objects from that JSON on read.
 */
package com.xd.intl.common.model;

import com.google.gson.Gson;
import com.xd.intl.common.bean.XDGAccessToken;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.utils.SP;

public class AccountPreferenceImpl implements IAccountPreference {

    private static final String TDS_ACCOUNT_PREFERENCE = "TDS_ACCOUNT_PREFERENCE";
    private static final String ACCESS_TOKEN = "TDS_ACCESS_TOKEN";
    private static final String TDS_USER = "TDS_USER";
    private SP mAccountPreference;

    public AccountPreferenceImpl() {
        mAccountPreference = SP.getSP(TDS_ACCOUNT_PREFERENCE);
    }

    @Override
    public void saveAccessToken(XDGAccessToken accessToken) {
        mAccountPreference.putString(ACCESS_TOKEN,
                new Gson().toJson(accessToken));
    }

    @Override
    public void clearToken() {
        // Clears the whole store, so the saved user is dropped along with the token.
        mAccountPreference.clear();
    }

    @Override
    public XDGAccessToken getAccessToken() {
        // With nothing saved, the default null is handed to Gson, which returns null for a null
        // string, so callers get null rather than an exception.
        String accessToken = mAccountPreference.getString(ACCESS_TOKEN, null);
        return new Gson().fromJson(accessToken, XDGAccessToken.class);
    }

    @Override
    public void saveXDGUser(XDGUser xdgUser) {
        mAccountPreference.putString(TDS_USER,
                new Gson().toJson(xdgUser));
    }

    @Override
    public XDGUser getXDGUser() {
        String user = mAccountPreference.getString(TDS_USER, null);
        return new Gson().fromJson(user, XDGUser.class);
    }
}
