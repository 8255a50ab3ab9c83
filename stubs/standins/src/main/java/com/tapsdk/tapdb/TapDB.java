/*
 * Stand-in for TapDB, the game analytics service: once started it keeps the player it is told of
 * and the events it is sent in memory (the real one uploads them). Before it is started every call
 * is dropped.
 */
package com.tapsdk.tapdb;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TapDB {
    private static final Map<String, Object> PLAYER = new ConcurrentHashMap<>();
    private static final List<JSONObject> EVENTS = new CopyOnWriteArrayList<>();
    private static volatile String clientId;
    private static volatile String channel;

    private TapDB() {
    }

    /**
     * This stub ignores the context, which the real TapDB needs to start.
     */
    public static void init(Context context, String clientId, String channel) {
        TapDB.clientId = clientId;
        TapDB.channel = channel;
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * Only this stub has these readers, for checking what was recorded.
     */
    public static Map<String, Object> player() {
        return PLAYER;
    }

    public static List<JSONObject> events() {
        return EVENTS;
    }

    public static void setUser(String userId) {
        set("user", userId);
    }

    public static void setServer(String server) {
        set("server", server);
    }

    public static void setName(String name) {
        set("name", name);
    }

    public static void setLevel(int level) {
        set("level", level);
    }

    public static void trackEvent(String name, JSONObject properties) {
        if (clientId == null) {
            return;
        }
        try {
            EVENTS.add(new JSONObject().put("name", name)
                    .put("properties", properties == null ? new JSONObject() : properties));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void set(String key, Object value) {
        if (clientId != null && value != null) {
            PLAYER.put(key, value);
        }
    }
}
