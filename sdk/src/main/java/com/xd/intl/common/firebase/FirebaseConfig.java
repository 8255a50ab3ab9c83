/*
 * Singleton that keeps push-message switches in the SP store named firebase_config, under a
 * per-user key firebase_message_enabled_<userId> with the global key firebase_message_enabled as
 * its fallback.
 */
package com.xd.intl.common.firebase;

import com.xd.intl.common.utils.SP;

public class FirebaseConfig {
    private static final String FIREBASE_CONFIG = "firebase_config";
    private static final String FIREBASE_MESSAGE_ENABLED = "firebase_message_enabled";
    SP mSp = SP.getSP(FIREBASE_CONFIG);


    private FirebaseConfig() {
    }

    public static FirebaseConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void enableFirebaseMessage(String userId, boolean enable) {
        mSp.putBoolean(FIREBASE_MESSAGE_ENABLED + "_" + userId, enable);
    }

    /**
     * Example: for user 42 with no firebase_message_enabled_42 entry, the global value is
     * returned, and false when neither key is set.
     */
    public boolean isFirebaseMessageEnabled(String userId) {
        //用户未单独设置时，使用全局开关
        boolean isEnable = mSp.getBoolean(FIREBASE_MESSAGE_ENABLED, false);
        return mSp.getBoolean(FIREBASE_MESSAGE_ENABLED + "_" + userId, isEnable);
    }

    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, and JVM class
     * initialization creates it once.
     */
    private static class SingletonHolder {
        static FirebaseConfig INSTANCE = new FirebaseConfig();
    }
}
