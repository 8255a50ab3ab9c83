/*
 * Wraps the account requests of AccountApiService as observables and stores what they return.
 * login saves the access token in GlobalUserStore and also in the authorization holder that later
 * requests read; login and getUserInfo both save the user. init must run before any request, since
 * service stays null until then. The saving happens inside map, so it runs only when a subscriber
 * runs the request.
 */
package com.xd.intl.account.impl;

import com.taptap.reactor.Observable;
import com.taptap.reactor.functions.Func1;
import com.taptap.skynet.Skynet;
import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.account.entity.LoginResponse;
import com.xd.intl.account.entity.TapSessionToken;
import com.xd.intl.account.net.AccountApiService;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.constants.Constants;
import com.xd.intl.common.global.GlobalUserStore;

/**
 * The account requests: each user that the server gives is saved as the current user.
 */
public enum TDSGlobalAccountComponent {
    INSTANCE;

    private AccountApiService service;

    public void init() {
        service = Skynet.getService(Constants.RETROFIT_NAME, AccountApiService.class);
    }

    /**
     * Logs in with a provider's token; the access token and the user are saved.
     */
    public Observable<XDGUser> login(LoginEntryType type, String token) {
        return service.login(type.getType(), token).map(new Func1<LoginResponse, XDGUser>() {
            @Override
            public XDGUser call(LoginResponse response) {
                // The token goes to the authorization holder as well as to storage, so getUserInfo
                // and connectTDSServer called right after login already send its kid.
                GlobalUserStore.INSTANCE.saveAccessToken(response.token);
                TDSXDGAuthorizationComponent.INSTANCE.setToken(response.token);
                GlobalUserStore.INSTANCE.saveXDGUser(response.user);
                return response.user;
            }
        });
    }

    public Observable<XDGUser> getUserInfo() {
        return service.getUserInfo(TDSXDGAuthorizationComponent.INSTANCE.authorization())
                .map(new Func1<XDGUser, XDGUser>() {
                    @Override
                    public XDGUser call(XDGUser user) {
                        GlobalUserStore.INSTANCE.saveXDGUser(user);
                        return user;
                    }
                });
    }

    /**
     * Returns the session token as is; nothing here stores it.
     */
    public Observable<TapSessionToken> connectTDSServer() {
        return service.fetchSessionToken(TDSXDGAuthorizationComponent.INSTANCE.authorization());
    }
}
