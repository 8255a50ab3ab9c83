/*
 * Checks a parsed response body and throws XDGError unless it reports success, accepting either a
 * success flag or a top-level code.
 */
package com.xd.intl.common.net.client.convert;

import com.google.gson.JsonObject;
import com.xd.intl.common.base.XDGError;

/**
 * 结构运行异常的拦截器
 * 该拦截器会检测 如果是非法数据格式或者是错误Code会直接抛出异常
 */
public class NetServerErrorChecker implements RespInterceptor {

    @Override
    public void invoke(JsonObject jsonObject) {
        String message = "";
        String detail = "";
        int code = 9999;

        // When success is false, the error fields come from the nested data object; if data or a
        // field is missing, code stays 9999 and the texts stay empty, e.g. {"success":false}
        // throws code 9999 with an empty message.
        if(jsonObject.has("success")) {
            if (!jsonObject.get("success").getAsBoolean()) {
                if (jsonObject.has("data")) {
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    if (data.has("code"))
                        code = data.get("code").getAsInt();
                    if (data.has("msg"))
                        message = data.get("msg").getAsString();
                    if (data.has("detail"))
                        detail = data.get("detail").getAsString();
                }
            } else {
                return;
            }
        } else if (jsonObject.has("code")){
            code = jsonObject.get("code").getAsInt();
            if(jsonObject.has("msg"))
                message = jsonObject.get("msg").getAsString();
            if(jsonObject.has("detail"))
                detail = jsonObject.get("detail").getAsString();
            // Only code 200 passes; any other code, e.g. 401, is thrown with its msg and detail.
            if(code == 200) return;
        } else {
            throw new XDGError(9999, "illegal response");
        }

        throw new XDGError(code, message, detail);
    }
}
