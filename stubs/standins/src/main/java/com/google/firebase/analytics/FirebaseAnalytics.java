/*
 * Stand-in for Firebase Analytics: keeps the user id, user properties and logged events in memory
 * (the real one uploads them).
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new ConcurrentHashMap<>();
    private final List<Bundle> events = new CopyOnWriteArrayList<>();
    private volatile String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public Map<String, String> getUserProperties() {
        return userProperties;
    }

    /** Each logged event is kept as its parameters plus "event_name". */
    public void logEvent(String name, Bundle params) {
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("event_name", name);
        events.add(event);
    }

    public List<Bundle> getEvents() {
        return events;
    }
}
