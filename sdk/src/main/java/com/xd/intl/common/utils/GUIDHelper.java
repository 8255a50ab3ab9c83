package com.xd.intl.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A random id for this install and client id, made once and kept in SP.
 */
public enum GUIDHelper {
    INSTANCE;

    private String uid;

    public void init(Context context, String clientId) {
        if (!SP.inited()) {
            SP.initialize(context);
        }
        SP sp = SP.getSP("xdg_guid");
        uid = sp.getString(clientId, null);
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            sp.putString(clientId, uid);
        }
    }

    public String getUID() {
        return uid;
    }
}
