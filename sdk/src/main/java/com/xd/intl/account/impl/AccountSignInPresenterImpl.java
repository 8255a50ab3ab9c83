/*
 * Turns one sign-in tap into a logged-in user. A provider token is first obtained synchronously
 * from the matching provider library, or the stored guest id is used. The token is then sent to
 * the server through TDSGlobalAccountComponent on an IO thread, and the result reaches the
 * callback on the main thread. The loggingIn flag is shared by login, its subscriber and
 * resetLoginStatus, and it drops repeated taps while a request is in flight. setLoginCallback must
 * be called before login, because both the error and result paths call loginCallback directly.
 */
package com.xd.intl.account.impl;

import android.app.Activity;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.linecorp.linesdk.LineLogin;
import com.taptap.reactor.rxandroid.schedulers.AndroidSchedulers;
import com.taptap.reactor.schedulers.Schedulers;
import com.taptap.sdk.TapLoginHelper;
import com.twitter.sdk.android.core.TwitterAuthClient;
import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.common.base.AbstractSubscriber;
import com.xd.intl.common.base.XDGError;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.callback.Callback;
import com.xd.intl.common.config.ComponentConfig;
import com.xd.intl.common.global.GlobalConfigStore;
import com.xd.intl.common.global.GlobalLocalConfig;
import com.xd.intl.common.widget.TDSToastManager;

import java.lang.ref.WeakReference;

/**
 * Logs in by type: the provider's sign-in gives a token, which the server turns into the user.
 * One login at a time, until its result or resetLoginStatus.
 */
public class AccountSignInPresenterImpl {
    /**
     * Weak so a pending login does not hold the activity; get() may then return null, and that
     * null is passed as is to the provider and the loading toast.
     */
    private final WeakReference<Activity> mWeakRefActivity;
    private Callback<XDGUser> loginCallback;
    private boolean loggingIn = false;

    public AccountSignInPresenterImpl(Activity activity) {
        mWeakRefActivity = new WeakReference<>(activity);
    }

    public void resetLoginStatus() {
        loggingIn = false;
    }

    public void setLoginCallback(Callback<XDGUser> loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void login(LoginEntryType type) {
        // A call made while a request is pending returns without ever calling the callback.
        if (loggingIn) {
            return;
        }
        String token;
        try {
            token = providerToken(mWeakRefActivity.get(), type);
        } catch (RuntimeException e) {
            loginCallback.onCallback(null, new XDGError(9999, type.getName() + " login failed: " + e.getMessage()));
            return;
        }
        // Set only after a token is in hand, so failures above never leave the presenter locked.
        loggingIn = true;
        TDSToastManager.instance().showLoading(mWeakRefActivity.get());
        TDSGlobalAccountComponent.INSTANCE.login(type, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractSubscriber<>(new Callback<XDGUser>() {
                    @Override
                    public void onCallback(XDGUser user, XDGError error) {
                        // Cleared before forwarding, so the callback itself can start a new login.
                        loggingIn = false;
                        loginCallback.onCallback(user, error);
                    }
                }));
    }

    private static String providerToken(Activity activity, LoginEntryType type) {
        ComponentConfig config = GlobalConfigStore.INSTANCE.getGlobalConfig();
        switch (type) {
            case GUEST:
                return GlobalLocalConfig.INSTANCE.getGuestUniqueID();
            case TAP_TAP:
                return TapLoginHelper.login(activity, config.config().tapLoginPermissions);
            case GOOGLE:
                return GoogleSignIn.signIn(activity, config.config().googleClientId);
            case FACEBOOK:
                return LoginManager.logIn(activity, config.config().fbLoginPermissions);
            case TWITTER:
                return TwitterAuthClient.authorize(activity, config.twitterClientId(), config.twitterKeySecret());
            case LINE:
                return LineLogin.login(activity, config.lineChannelId());
            default:
                throw new IllegalArgumentException("not support type: " + type);
        }
    }
}
