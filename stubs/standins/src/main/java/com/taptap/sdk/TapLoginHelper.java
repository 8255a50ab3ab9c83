/*
 * Stand-in for TapTap's sign-in (a sign-in service): signs this app's one TapTap account in with
 * the configured permissions and gives its access token.
 */
package com.taptap.sdk;

import android.content.Context;

import java.util.List;

public final class TapLoginHelper {
    private TapLoginHelper() {
    }

    public static String login(Context context, List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            throw new IllegalStateException("tapLoginPermissions are not set");
        }
        return "taptap-" + context.getPackageName() + "-" + permissions;
    }
}
