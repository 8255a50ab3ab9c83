package com.xd.intl.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the application set by initialize. Each call opens the file,
 * so an SP may be made before initialize runs, but used only after.
 */
public class SP {
    private static Context appContext;
    private final String name;

    private SP(String name) {
        this.name = name;
    }

    public static boolean inited() {
        return appContext != null;
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SP getSP(String name) {
        return new SP(name);
    }

    private SharedPreferences preferences() {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void clear() {
        preferences().edit().clear().apply();
    }
}
