/*
 * Enum singleton that implements IAccountPreference by delegating each call to an
 * AccountPreferenceImpl created in init. Every accessor first calls checkInit, so init must run
 * before any token or user access.
 */
package com.xd.intl.common.global;

import com.xd.intl.common.bean.XDGAccessToken;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.model.AccountPreferenceImpl;
import com.xd.intl.common.model.IAccountPreference;

/**
 * sdk内部维护的全局用户存储信息
 */
public enum GlobalUserStore implements IAccountPreference {
    INSTANCE;

    private IAccountPreference mAccountPreference;
    private boolean initialized = false;

    GlobalUserStore() {
    }

    public void init() {
        // Calling init again replaces the delegate with a new instance.
        mAccountPreference = new AccountPreferenceImpl();
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    private void checkInit() {
        if (!initialized) {
            // Any accessor used before init throws IllegalArgumentException instead of reaching
            // the null delegate; the messaging service catches this when it reads the current
            // user.
            throw new IllegalArgumentException("GlobalUserStore must be init!");
        }
    }

    @Override
    public void saveAccessToken(XDGAccessToken token) {
        checkInit();
        mAccountPreference.saveAccessToken(token);
    }

    @Override
    public XDGAccessToken getAccessToken() {
        checkInit();
        return mAccountPreference.getAccessToken();
    }

    @Override
    public void saveXDGUser(XDGUser user) {
        checkInit();
        mAccountPreference.saveXDGUser(user);
    }

    @Override
    public XDGUser getXDGUser() {
        checkInit();
        return mAccountPreference.getXDGUser();
    }

    @Override
    public void clearToken() {
        checkInit();
        mAccountPreference.clearToken();
    }
}
