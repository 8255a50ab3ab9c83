package com.xd.intl.common.net.client.convert;

import com.google.gson.JsonObject;

/**
 * Sees each JSON answer before it is converted; throws to turn it into an error.
 */
public interface RespInterceptor {
    void invoke(JsonObject jsonObject);
}
