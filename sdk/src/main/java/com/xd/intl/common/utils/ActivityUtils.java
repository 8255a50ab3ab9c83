/*
 * Tells whether an Activity can still host UI: a null, finishing or destroyed one counts as not
 * alive.
 */
package com.xd.intl.common.utils;

import android.app.Activity;

public class ActivityUtils {
    public static boolean isActivityNotAlive(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityAlive(Activity activity) {
        return !isActivityNotAlive(activity);
    }
}
