/*
 * Wraps the blocking advertising-id lookup of Google Play services in a reactor Observable and
 * turns any failure into an empty string.
 */
package com.xd.intl.common.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.taptap.reactor.Observable;
import com.taptap.reactor.functions.Func1;

import java.util.concurrent.Callable;

public class GoogleAdsIdUtils {
    /**
     * The advertising id, or "" when it cannot be had, so that a chain after it always runs.
     */
    public static Observable<String> fetchGoogleAdsIdAsync(Activity activity) {
        // Only the application context is captured by the callable, so the Activity is not
        // referenced while the lookup runs.
        final Context context = activity.getApplicationContext();
        // fromCallable runs the lookup only on subscribe, on the subscriber's thread;
        // getAdvertisingIdInfo blocks and throws on the main thread, and onErrorReturn then yields
        // "".
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            }
        }).onErrorReturn(new Func1<Throwable, String>() {
            @Override
            public String call(Throwable throwable) {
                TDSLogger.e("fetch ads id failed: " + throwable.getMessage());
                return "";
            }
        });
    }
}
