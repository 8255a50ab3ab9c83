package com.xd.intl.common.net.client.convert;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taptap.skynet.okhttp3.ResponseBody;
import com.taptap.skynet.retrofit2.Converter;
import com.taptap.skynet.retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converts answers: a String is the raw body; anything else is the JSON answer, passed through the
 * interceptor (if any), whose "data" (or, without one, the whole answer) Gson maps to the type.
 */
public class RespConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();
    private final RespInterceptor interceptor;

    public RespConverterFactory(RespInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    String text = body.string();
                    if (type == String.class) {
                        return text;
                    }
                    JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                    if (interceptor != null) {
                        interceptor.invoke(json);
                    }
                    return gson.fromJson(json.has("data") ? json.get("data") : json, type);
                } finally {
                    body.close();
                }
            }
        };
    }
}
