/*
 * Stand-in for Google Sign-In (a sign-in service): signs this app's one Google account in for the
 * configured client id and gives its id token.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.text.TextUtils;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static String signIn(Context context, String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            throw new IllegalStateException("googleClientId is not set");
        }
        return "google-" + context.getPackageName() + "-" + clientId;
    }
}
