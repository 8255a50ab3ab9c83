/* Stand-in for the Facebook SDK's start: it is initialised once, with the app's Facebook id. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile String applicationId;
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
        if (applicationId == null) {
            throw new FacebookException("A valid Facebook app id must be set");
        }
        initialized = true;
    }
}
