/*
 * Stand-in for the maker's network facade: a registry of Retrofit clients by service name, which
 * hands out the service interfaces built on them.
 */
package com.taptap.skynet;

import com.taptap.skynet.retrofit2.Retrofit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Skynet {
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    private Skynet() {
    }

    public static void registerRetrofit(String name, Retrofit retrofit) {
        RETROFITS.put(name, retrofit);
    }

    public static <T> T getService(String name, Class<T> service) {
        Retrofit retrofit = RETROFITS.get(name);
        if (retrofit == null) {
            throw new IllegalStateException("no service registered as " + name);
        }
        return retrofit.create(service);
    }
}
