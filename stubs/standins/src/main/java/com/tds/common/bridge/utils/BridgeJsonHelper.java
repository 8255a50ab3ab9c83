/* Stand-in for the engine bridge's JSON helper: turns a result object into the JSON the engine reads. */
package com.tds.common.bridge.utils;

import com.google.gson.Gson;

public final class BridgeJsonHelper {
    private BridgeJsonHelper() {
    }

    public static String object2JsonString(Object object) {
        return new Gson().toJson(object);
    }
}
