/*
 * Stand-in for Facebook Login (a sign-in service): signs this app's one Facebook account in with
 * the configured permissions, once the Facebook SDK is initialised, and gives its access token.
 */
package com.facebook.login;

import android.content.Context;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.List;

public final class LoginManager {
    private LoginManager() {
    }

    public static String logIn(Context context, List<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The Facebook SDK has not been initialized");
        }
        return "facebook-" + FacebookSdk.getApplicationId() + "-" + permissions;
    }
}
