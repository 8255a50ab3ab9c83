package com.xd.intl.common.utils;

import android.content.Context;

/**
 * The SDK's language (a Lang locale string such as "en_US") and lookups of its resources by name.
 */
public enum Res {
    INSTANCE;

    private String lang = "";

    public void init(Context context, String localeStr) {
        lang = localeStr;
    }

    public String getLang() {
        return lang;
    }

    /**
     * The string resource of that name, formatted with args; the name itself if there is none.
     */
    public static String getStringValue(Context context, String name, Object... args) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            return name;
        }
        return args.length == 0 ? context.getString(id) : context.getString(id, args);
    }

    /**
     * The drawable resource id of that name, 0 if there is none.
     */
    public static int getDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
