/*
 * Stand-in for LINE Login (a sign-in service): signs this app's one LINE account in for the
 * configured channel and gives its access token.
 */
package com.linecorp.linesdk;

import android.content.Context;
import android.text.TextUtils;

public final class LineLogin {
    private LineLogin() {
    }

    public static String login(Context context, String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            throw new IllegalStateException("lineChannelId is not set");
        }
        return "line-" + context.getPackageName() + "-" + channelId;
    }
}
