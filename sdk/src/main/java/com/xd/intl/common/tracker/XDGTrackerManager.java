/*
 * Fans the game's user and event tracking out to TapDB and Firebase Analytics through one
 * process-wide instance. init must run first: it stores the Application that each Firebase call
 * needs and sets the two flags that every other method checks, so both sinks stay off until then.
 * All events pass through trackEvent(String, Map); the named shortcuts send fixed event names with
 * no params. Each sink is written on its own, so one can be on while the other is off.
 */
package com.xd.intl.common.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tapsdk.tapdb.TapDB;
import com.xd.intl.common.config.TDSConfig;
import com.xd.intl.common.entities.XDGInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * Forwards the game's tracking to TapDB, when XDG_info.json's tapsdk section enables it, and to
 * Firebase Analytics, when the server config's enableFirebaseTrack is true. Before init both are
 * off, so calls are dropped.
 */
public class XDGTrackerManager {
    /**
     * Eagerly built singleton, so the flags and Application are shared by every caller in the
     * process.
     */
    private static final XDGTrackerManager INSTANCE = new XDGTrackerManager();

    private Application application;
    private boolean tapDBEnabled;
    private boolean firebaseEnabled;

    public static XDGTrackerManager getInstance() {
        return INSTANCE;
    }

    /**
     * The activity argument is not read; only config, application and xdgInfo shape later calls.
     */
    public void init(Activity activity, TDSConfig config, Application application, XDGInfo xdgInfo) {
        this.application = application;
        // Off unless every link in the chain is non-null and enableTapDB is set, so a missing
        // tapsdk section just disables TapDB.
        tapDBEnabled = xdgInfo != null && xdgInfo.tapSdkConfig != null && xdgInfo.tapSdkConfig.enableTapDB;
        firebaseEnabled = config != null && config.enableFirebaseTrack;
    }

    public void trackUser(String userId) {
        if (tapDBEnabled) {
            TapDB.setUser(userId);
        }
        if (firebaseEnabled) {
            FirebaseAnalytics.getInstance(application).setUserId(userId);
        }
    }

    /**
     * For TapDB the role id replaces whatever id trackUser(String) set, while Firebase keeps its
     * user id and gets four user properties, with level written as text.
     */
    public void trackUser(String serverId, String roleId, String roleName, int level) {
        if (tapDBEnabled) {
            TapDB.setServer(serverId);
            TapDB.setUser(roleId);
            TapDB.setName(roleName);
            TapDB.setLevel(level);
        }
        if (firebaseEnabled) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(application);
            analytics.setUserProperty("server_id", serverId);
            analytics.setUserProperty("role_id", roleId);
            analytics.setUserProperty("role_name", roleName);
            analytics.setUserProperty("level", String.valueOf(level));
        }
    }

    public void trackEvent(String eventName) {
        trackEvent(eventName, null);
    }

    public void trackEvent(String eventName, Map<String, Object> params) {
        if (tapDBEnabled) {
            // TapDB gets the params as a JSONObject; a null map stays null rather than becoming an
            // empty object.
            TapDB.trackEvent(eventName, params == null ? null : new JSONObject(params));
        }
        if (firebaseEnabled) {
            Bundle bundle = new Bundle();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Integer and Long go in as long, other Numbers such as Float or Double as
                    // double, and everything else, null values included, as String.valueOf text;
                    // {"score": 3, "ratio": 0.5, "mode": null} becomes long 3, double 0.5 and
                    // string "null".
                    if (entry.getValue() instanceof Integer || entry.getValue() instanceof Long) {
                        bundle.putLong(entry.getKey(), ((Number) entry.getValue()).longValue());
                    } else if (entry.getValue() instanceof Number) {
                        bundle.putDouble(entry.getKey(), ((Number) entry.getValue()).doubleValue());
                    } else {
                        bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            // An empty Bundle is still logged when params are null, so the event is recorded
            // without parameters.
            FirebaseAnalytics.getInstance(application).logEvent(eventName, bundle);
        }
    }

    public void trackAchievement() {
        trackEvent("unlock_achievement");
    }

    public void eventCompletedTutorial() {
        trackEvent("tutorial_complete");
    }

    public void eventCreateRole() {
        trackEvent("create_role");
    }
}
