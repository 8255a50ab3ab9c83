/*
 * Coordinates the SDK's account flows from one shared instance: `init` must run first, storing a
 * weak activity reference, a sign-in presenter and the server config, and setting up two account
 * components. `login` and `loginByType(DEFAULT)` take a candidate user from the local cache
 * (refreshing it in the background) or, failing that, from the server when an access token exists.
 * Each candidate passes a privacy check and a TDSUser session check before `onLoginSuccess`.
 * `onLoginSuccess` may show a privacy dialog before handing the user to the caller. Failures clear
 * the tokens in both stores and report a logout status; `login` then falls back to the sign-in
 * dialog, while `loginByType` only reports the error.
 */
package com.xd.intl.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.leancloud.LCException;

import com.tapsdk.bootstrap.account.TDSUser;
import com.taptap.reactor.Observable;
import com.taptap.reactor.functions.Action1;
import com.taptap.reactor.rxandroid.schedulers.AndroidSchedulers;
import com.taptap.reactor.schedulers.Schedulers;
import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.account.entity.TapSessionToken;
import com.xd.intl.account.impl.AccountSignInPresenterImpl;
import com.xd.intl.account.impl.TDSGlobalAccountComponent;
import com.xd.intl.account.impl.TDSXDGAuthorizationComponent;
import com.xd.intl.account.ui.AccountSafeFragment;
import com.xd.intl.account.ui.AccountSignInFragment;
import com.xd.intl.common.base.AbstractSubscriber;
import com.xd.intl.common.base.XDGError;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.callback.Callback;
import com.xd.intl.common.callback.CallbackStub;
import com.xd.intl.common.callback.XDGUserStatusChangeCallback;
import com.xd.intl.common.config.ComponentConfig;
import com.xd.intl.common.config.TDSConfig;
import com.xd.intl.common.constants.Constants;
import com.xd.intl.common.global.GlobalConfigStore;
import com.xd.intl.common.global.GlobalUserStore;
import com.xd.intl.common.net.CheckNetworkManager;
import com.xd.intl.common.ui.PrivacyDialogFragment;
import com.xd.intl.common.utils.NetworkStatusHelper;
import com.xd.intl.common.utils.PrivacyUtils;
import com.xd.intl.common.utils.Res;
import com.xd.intl.common.utils.TDSLogger;
import com.xd.intl.common.widget.TDSToastManager;

import java.lang.ref.WeakReference;

/**
 * Package-private and reached through `getInstance`, so every caller shares the activity
 * reference, presenter and server config that `init` sets.
 */
class XDGAccountCore extends AbsAccountLib {

    /**
     * Created lazily on the first `getInstance` call.
     */
    private static XDGAccountCore instance;
    /**
     * Single listener set by `addUserStatusChangeCallback`; while null,
     * `getUserStatusChangeCallback` substitutes a listener that only logs.
     */
    private XDGUserStatusChangeCallback mUserStatusCallback;
    /**
     * 用来保持Activity的弱引用
     */
    private WeakReference<Activity> mWeakRefActivity;
    /**
     * Stays false until `init` finishes; `login` and `loginByType` refuse to run while it is
     * false.
     */
    private boolean initialized = false;
    /**
     * Rebuilt on every `init` for the given activity; `loginByType` routes non-default login types
     * and their results through it.
     */
    private AccountSignInPresenterImpl mLoginPresenter;
    /**
     * Config captured at `init`; stays null if no global config was loaded, which makes
     * `checkPrivacyStatusBeforeLoginSuccess` fail and lets `onLoginSuccess` skip the privacy
     * dialog.
     */
    private TDSConfig mServerConfig;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static XDGAccountCore getInstance() {
        if (instance == null) {
            synchronized (XDGAccountCore.class) {
                if (instance == null) {
                    instance = new XDGAccountCore();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Activity context) {
        // The reference is replaced only when a different activity is passed, so re-initialising
        // with the same activity keeps the existing one.
        if (mWeakRefActivity == null || mWeakRefActivity.get() != context) {
            this.mWeakRefActivity = new WeakReference<>(context);
        }
        this.mLoginPresenter = new AccountSignInPresenterImpl(context);

        // If the global config is not loaded yet, `mServerConfig` keeps its earlier value, which
        // is null on the first `init`.
        ComponentConfig componentConfig = GlobalConfigStore.INSTANCE.getGlobalConfig();
        if (componentConfig != null) {
            this.mServerConfig = componentConfig.config();
        }

        TDSGlobalAccountComponent.INSTANCE.init();
        TDSXDGAuthorizationComponent.INSTANCE.init();
        // Set only after both components are initialised, so login calls cannot run against
        // half-initialised components.
        initialized = true;
    }

    /**
     * 登录
     * 1.首先读本地缓存，有缓存时在后台刷新用户信息
     * 2.没有缓存时，Access Token 存在则拉取用户信息
     * 3.都没有时弹出登录框
     */
    @Override
    public void login(final Callback<XDGUser> callback) {
        // Reports code 9999 through the callback instead of throwing, and no UI is shown.
        if (!initialized) {
            callback.onCallback(null, new XDGError(9999, "not initialized"));
            return;
        }
        // Source order: a cached user wins and is refreshed in the background without waiting;
        // otherwise the server is queried only when an access token exists; if both give null, the
        // sign-in dialog opens.
        Observable<XDGUser> user = readLocalUserCache();
        if (user != null) {
            fetchUserInfoInBackground();
        } else {
            user = getUserInfoWhenAccessTokenValid();
        }

        if (user != null) {
            user.subscribe(new Action1<XDGUser>() {
                @Override
                public void call(XDGUser tempUser) {
                    TDSToastManager.instance().dismiss();
                    //尝试关闭登录框
                    tryDismissLoginDialog();
                    // `false` suppresses the failure toast; a failed check has already cleared
                    // both tokens, so the user is sent to the sign-in dialog.
                    if (checkPrivacyStatusBeforeLoginSuccess(tempUser, false)) {
                        checkTDSUserAuthenticateStatus(tempUser, new Callback<Boolean>() {
                            @Override
                            public void onCallback(Boolean result, XDGError xdgError) {
                                if (result) {
                                    // `true` makes `onLoginSuccess` show the success toast for
                                    // this path.
                                    onLoginSuccess(tempUser, callback, true);
                                } else {
                                    callback.onCallback(null, xdgError);
                                }
                            }
                        });
                    } else {
                        showLoginDialog(callback);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    TDSToastManager.instance().dismiss();
                    CheckNetworkManager.getInstance().checkNetwork();
                    // Only `XDGError` failures clear the tokens and report a logout; any other
                    // throwable goes straight to the dialog with the tokens kept.
                    if (throwable instanceof XDGError) {
                        XDGError error = (XDGError) throwable;
                        // Logs the server's message when the network is reachable, otherwise a
                        // generic network message.
                        TDSLogger.e(NetworkStatusHelper.isNetworkAvailable(mWeakRefActivity.get()) ? error.getMessage() : "Network error. Failed to log in");
                        getUserStatusChangeCallback().userStatusChange(Constants.USER_STATUS_RESULT.LOGOUT_CODE, "");
                        GlobalUserStore.INSTANCE.clearToken();
                        TDSXDGAuthorizationComponent.INSTANCE.clearToken();
                        TDSToastManager.instance().showShortMessage(mWeakRefActivity.get(), error.getMessage());
                    }
                    showLoginDialog(callback);
                }
            });
        } else {
            showLoginDialog(callback);
        }
    }

    @Override
    public void loginByType(LoginEntryType type, final Callback<XDGUser> callback) {
        if (!initialized) {
            callback.onCallback(null, new XDGError(9999, "not initialize"));
            return;
        }
        // The presenter is reset and given this callback before any branch runs, so
        // presenter-driven logins below report through it.
        mLoginPresenter.resetLoginStatus();
        mLoginPresenter.setLoginCallback(new CallbackStub<XDGUser>() {
            @Override
            public void onCallback(XDGUser xdgUser, XDGError xdgError) {
                TDSToastManager.instance().dismiss();
                if (xdgError != null) {
                    // Code 1028 gets a localised network-failure toast; other errors are only
                    // logged.
                    if (xdgError.getCode() == 1028) {
                        TDSToastManager.instance().showShortMessage(mWeakRefActivity.get(), Res.getStringValue(mWeakRefActivity.get(), "tds_network_error_login"));
                    } else {
                        TDSLogger.e(NetworkStatusHelper.isNetworkAvailable(mWeakRefActivity.get()) ? xdgError.getMessage() : "Network error. Failed to log in");
                    }
                    CheckNetworkManager.getInstance().checkNetwork();
                    callback.onCallback(null, xdgError);
                } else {
                    onLoginSuccess(xdgUser, callback, false);
                }
            }
        });
        // DEFAULT is a silent auto-login: it reads the same sources as `login` but never opens the
        // sign-in dialog, and every failure goes to the callback.
        if (type == LoginEntryType.DEFAULT) {
            Observable<XDGUser> user = readLocalUserCache();
            if (user != null) {
                fetchUserInfoInBackground();
            } else {
                user = getUserInfoWhenAccessTokenValid();
            }
            if (user != null) {
                user.subscribe(new Action1<XDGUser>() {
                    @Override
                    public void call(XDGUser tempUser) {
                        TDSToastManager.instance().dismiss();
                        // `true` shows the `tds_login_failed` toast when the privacy check fails.
                        if (checkPrivacyStatusBeforeLoginSuccess(tempUser, true)) {
                            checkTDSUserAuthenticateStatus(tempUser, new Callback<Boolean>() {
                                @Override
                                public void onCallback(Boolean result, XDGError xdgError) {
                                    if (result) {
                                        // `false`: no success toast on auto-login.
                                        onLoginSuccess(tempUser, callback, false);
                                    } else {
                                        callback.onCallback(null, xdgError);
                                    }
                                }
                            });
                        } else {
                            callback.onCallback(null, new XDGError(9999, "Auto login failed by not agree the privacy."));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TDSToastManager.instance().dismiss();
                        CheckNetworkManager.getInstance().checkNetwork();
                        if (throwable instanceof XDGError) {
                            XDGError error = (XDGError) throwable;
                            TDSLogger.e(NetworkStatusHelper.isNetworkAvailable(mWeakRefActivity.get()) ? error.getMessage() : "Network error. Failed to log in");
                            getUserStatusChangeCallback().userStatusChange(Constants.USER_STATUS_RESULT.LOGOUT_CODE, "");
                            GlobalUserStore.INSTANCE.clearToken();
                            TDSXDGAuthorizationComponent.INSTANCE.clearToken();
                        }
                        // Any throwable, including a non-`XDGError` one, is reported as code 9999
                        // carrying only its message.
                        callback.onCallback(null, new XDGError(9999, throwable.getMessage()));
                    }
                });
            } else {
                // Reached when there is neither a cached user nor an access token.
                callback.onCallback(null, new XDGError(9999, "user token is empty"));
            }
        } else {
            if (mLoginPresenter != null) {
                // The result arrives through the callback installed on the presenter above, not
                // through this method.
                mLoginPresenter.login(type);
            }
        }
    }

    @Override
    public void logout() {
        // Local tokens are cleared first; a `TDSUser` logout failure is only logged, so the toast
        // and the logout status still happen.
        GlobalUserStore.INSTANCE.clearToken();
        TDSXDGAuthorizationComponent.INSTANCE.clearToken();
        try {
            TDSUser.logOut();
        } catch (Throwable e) {
            TDSLogger.e(e.getMessage());
        }
        TDSToastManager.instance().showShortMessage(mWeakRefActivity.get(), Res.getStringValue(mWeakRefActivity.get(), "tds_logout"));
        getUserStatusChangeCallback().userStatusChange(Constants.USER_STATUS_RESULT.LOGOUT_CODE, "");
    }

    @Override
    public void openUserCenter() {
        // Depends on `init` having stored an activity that is still alive.
        AccountSafeFragment.newInstance().show(mWeakRefActivity.get().getFragmentManager(), AccountSafeFragment.TAG);
    }

    @Override
    public void addUserStatusChangeCallback(XDGUserStatusChangeCallback callback) {
        // Replaces any earlier listener; only one is kept.
        this.mUserStatusCallback = callback;
    }

    @Override
    public XDGUserStatusChangeCallback getUserStatusChangeCallback() {
        // A fresh logging listener is returned on each call while none is set, so callers in this
        // class never need a null check.
        return mUserStatusCallback == null ? new XDGUserStatusChangeCallback() {
            @Override
            public void userStatusChange(int code, String desc) {
                TDSLogger.i("code:" + code);
            }
        } : mUserStatusCallback;
    }

    @Override
    public void getUser(final Callback<XDGUser> callback) {
        // Always asks the account component, never the cache; the work runs on the io scheduler
        // and the result is delivered on the main thread.
        TDSGlobalAccountComponent.INSTANCE.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractSubscriber<>(callback));
    }

    /**
     * Returns null, not an empty `Observable`, both when nothing is cached and when reading
     * throws; callers treat null as a cache miss.
     */
    private Observable<XDGUser> readLocalUserCache() {
        try {
            XDGUser user = GlobalUserStore.INSTANCE.getXDGUser();
            return user == null ? null : Observable.just(user);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks only that a token is present, not that it is valid; null here sends `login` to the
     * sign-in dialog.
     */
    private Observable<XDGUser> getUserInfoWhenAccessTokenValid() {
        if (GlobalUserStore.INSTANCE.getAccessToken() != null) {
            return TDSGlobalAccountComponent.INSTANCE.getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    /**
     * The refreshed result is only logged, because the cached user has already been delivered;
     * nothing runs without an access token.
     */
    private void fetchUserInfoInBackground() {
        if (GlobalUserStore.INSTANCE.getAccessToken() != null) {
            TDSGlobalAccountComponent.INSTANCE.getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractSubscriber<>(new Callback<XDGUser>() {
                        @Override
                        public void onCallback(XDGUser result, XDGError xdgError) {
                            TDSLogger.i("fetchUserInfoInBackground result: " + (result == null ? "null" : result.toString())
                                    + ", xdgError: " + (xdgError == null ? "no error" : xdgError.getMessage()));
                        }
                    }));
        }
    }

    /**
     * Handles the dialog's result the same way as the `loginByType` callback, but a success shows
     * the success toast; the offered entries come from the global config's `loginEntryList`.
     */
    private void showLoginDialog(final Callback<XDGUser> callback) {
        AccountSignInFragment.newInstance(new CallbackStub<XDGUser>() {
            @Override
            public void onCallback(XDGUser result, XDGError xdgError) {
                TDSToastManager.instance().dismiss();
                if (xdgError != null) {
                    if (xdgError.getCode() == 1028) {
                        TDSToastManager.instance().showShortMessage(mWeakRefActivity.get(), Res.getStringValue(mWeakRefActivity.get(), "tds_network_error_login"));
                    } else {
                        TDSLogger.e(NetworkStatusHelper.isNetworkAvailable(mWeakRefActivity.get()) ? xdgError.getMessage() : "Network error. Failed to log in");
                    }
                    CheckNetworkManager.getInstance().checkNetwork();
                    callback.onCallback(null, xdgError);
                } else {
                    onLoginSuccess(result, callback, true);
                }
            }
        }, GlobalConfigStore.INSTANCE.getGlobalConfig().config().loginEntryList.toArray(new String[0]))
                .show(mWeakRefActivity.get().getFragmentManager(), AccountSignInFragment.TAG);
    }

    /**
     * Any exception while looking up or dismissing the dialog is logged, not thrown, so the login
     * flow continues.
     */
    private void tryDismissLoginDialog() {
        try {
            AccountSignInFragment accountSignInFragment = (AccountSignInFragment) mWeakRefActivity.get().getFragmentManager().findFragmentByTag(AccountSignInFragment.TAG);
            if (accountSignInFragment != null && accountSignInFragment.isAdded()) {
                accountSignInFragment.dismissSignIn();
            }
        } catch (Exception e) {
            TDSLogger.e(e.getMessage());
        }
    }

    /**
     * Makes sure the current `TDSUser` belongs to the same id as the XDG user, reporting `true` or
     * `false` with an error through `successCallback`.
     */
    private void checkTDSUserAuthenticateStatus(final XDGUser xdgUser, final Callback<Boolean> successCallback) {
        try {
            TDSUser tdsUser = TDSUser.getCurrentUser();
            // A server round trip happens only when there is no current `TDSUser` or its objectId
            // differs from the XDG user id; a match succeeds at once.
            if (tdsUser == null || !TextUtils.equals(tdsUser.getObjectId(), xdgUser.getId())) {
                TDSGlobalAccountComponent.INSTANCE.connectTDSServer().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbstractSubscriber<>(new CallbackStub<TapSessionToken>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                                // The loading toast starts with the subscription and is dismissed
                                // on every branch of `onCallback`.
                                TDSToastManager.instance().showLoading(mWeakRefActivity.get());
                            }

                            @Override
                            public void onCallback(TapSessionToken tapSessionToken, XDGError xdgError) {
                                if (xdgError != null) {
                                    TDSToastManager.instance().dismiss();
                                    successCallback.onCallback(false, xdgError);
                                } else if (tapSessionToken != null && !TextUtils.isEmpty(tapSessionToken.sessionToken)) {
                                    try {
                                        TDSUser tapUser = TDSUser.createWithSessionToken(TDSUser.class, xdgUser.getId(), tapSessionToken.sessionToken);
                                        if (tapUser != null) {
                                            successCallback.onCallback(true, null);
                                        } else {
                                            successCallback.onCallback(false, new XDGError(1028, "login failed while create TDSUser"));
                                        }
                                    } catch (Throwable e) {
                                        // Only LeanCloud exceptions fail the login, with code
                                        // 1028; any other throwable is logged and counted as
                                        // success.
                                        if (e instanceof LCException) {
                                            successCallback.onCallback(false, new XDGError(1028, "login failed while create TDSUser"));
                                        } else {
                                            // 非 LeanCloud 异常时仍视为登录成功
                                            e.printStackTrace();
                                            TDSLogger.e(e.getMessage());
                                            successCallback.onCallback(true, null);
                                        }
                                    } finally {
                                        TDSToastManager.instance().dismiss();
                                    }
                                } else {
                                    TDSToastManager.instance().dismiss();
                                    successCallback.onCallback(false, new XDGError(9999, "fetch tap session token error"));
                                }
                            }
                        }));
            } else {
                successCallback.onCallback(true, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            TDSLogger.e(e.getMessage());
            successCallback.onCallback(true, null);
        }
    }

    /**
     * `true` only when both the user and the server config exist and no privacy dialog is needed;
     * for example, a null `mServerConfig` yields `false` and both tokens are cleared.
     */
    private boolean checkPrivacyStatusBeforeLoginSuccess(XDGUser tempUser, boolean manualLogin) {
        boolean result = tempUser != null && mServerConfig != null ?
                !PrivacyUtils.needPopPrivacyDialog(tempUser.getId(), mServerConfig.region, mServerConfig.serviceTermsUrl, mServerConfig.serviceAgreementUrl, mServerConfig.californiaPrivacyUrl) : false;
        if (!result) {
            GlobalUserStore.INSTANCE.clearToken();
            TDSXDGAuthorizationComponent.INSTANCE.clearToken();
            if (manualLogin) {
                TDSToastManager.instance().showShortMessage(mWeakRefActivity.get(), Res.getStringValue(mWeakRefActivity.get(), "tds_login_failed"));
            }
            TDSLogger.e("the last login encountered an exception(may be application finished unexpectedly), please login again");
        }
        return result;
    }

    /**
     * `manualToastTips` decides whether a success toast is shown. With no config the user is
     * delivered directly; with config the privacy dialog may come first.
     */
    private void onLoginSuccess(final XDGUser xdgUser, final Callback<XDGUser> callback, final boolean manualToastTips) {
        CheckNetworkManager.getInstance().checkNetwork();
        if (mServerConfig != null) {
            final String region = mServerConfig.region;
            final String serviceTermUrl = mServerConfig.serviceTermsUrl;
            final String privacyPolicyUrl = mServerConfig.serviceAgreementUrl;
            final String californiaUrl = mServerConfig.californiaPrivacyUrl;
            if (PrivacyUtils.needPopPrivacyDialog(xdgUser.getId(), region, serviceTermUrl, privacyPolicyUrl, californiaUrl)) {
                final PrivacyDialogFragment privacyDialogFragment = PrivacyDialogFragment.newInstance(region, serviceTermUrl, privacyPolicyUrl, californiaUrl);
                privacyDialogFragment.show(mWeakRefActivity.get().getFragmentManager(), PrivacyDialogFragment.TAG);
                privacyDialogFragment.setAgreePrivacyClaimCallback(new PrivacyDialogFragment.AgreePrivacyClaimCallback() {
                    @Override
                    public void onAgreed() {
                        // Records agreement using the same id, region and URLs that were passed to
                        // the check.
                        PrivacyUtils.claimPrivacy(xdgUser.getId(), region, serviceTermUrl, privacyPolicyUrl, californiaUrl);
                        if (manualToastTips)
                            TDSToastManager.instance().showShortMessage(mWeakRefActivity.get(), Res.getStringValue(mWeakRefActivity.get(), "tds_login_success"));
                        // Delivers the user read again from `GlobalUserStore`, not the one passed
                        // in; without agreement, this class never calls the callback.
                        callback.onCallback(GlobalUserStore.INSTANCE.getXDGUser(), null);
                        privacyDialogFragment.dismiss();
                    }
                });
            } else {
                // A null callback returns early here, so no toast is shown either.
                if (callback == null) return;
                if (manualToastTips)
                    TDSToastManager.instance().showShortMessage(mWeakRefActivity.get(), Res.getStringValue(mWeakRefActivity.get(), "tds_login_success"));
                callback.onCallback(xdgUser, null);
            }
        } else if (callback != null) {
            callback.onCallback(xdgUser, null);
        }
    }
}
