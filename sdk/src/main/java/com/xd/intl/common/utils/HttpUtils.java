/*
 * Copies a Uri and appends each map entry as an encoded query parameter, keeping any query already
 * present.
 */
package com.xd.intl.common.utils;

import android.net.Uri;

import java.util.Map;

public class HttpUtils {
    public static Uri buildUri(Uri uri, Map<String, String> params) {
        Uri.Builder builder = uri.buildUpon();
        // Order follows the map's iteration order; a key already in the Uri is added again, not
        // replaced.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
