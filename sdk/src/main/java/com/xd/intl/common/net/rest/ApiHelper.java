/*
 * initSkynet must run before any Skynet service lookup, since it registers both Retrofit instances
 * by name. Both share one OkHttp client, whose interceptor appends the client id, channel and
 * current language as query parameters to every request. The two differ only in base URL and in
 * whether answers pass through NetServerErrorChecker before conversion.
 */
package com.xd.intl.common.net.rest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.taptap.skynet.Skynet;
import com.taptap.skynet.okhttp3.HttpUrl;
import com.taptap.skynet.okhttp3.Interceptor;
import com.taptap.skynet.okhttp3.OkHttpClient;
import com.taptap.skynet.okhttp3.Request;
import com.taptap.skynet.okhttp3.Response;
import com.taptap.skynet.retrofit2.Retrofit;
import com.taptap.skynet.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.xd.intl.common.constants.Constants;
import com.xd.intl.common.net.HostManager;
import com.xd.intl.common.net.client.convert.NetServerErrorChecker;
import com.xd.intl.common.net.client.convert.RespConverterFactory;
import com.xd.intl.common.net.client.convert.RespInterceptor;
import com.xd.intl.common.utils.Res;
import com.xd.intl.common.utils.TDSLogger;

import java.io.IOException;

/**
 * Builds the two Skynet services: "tds" on the host that HostManager gives, its answers checked by
 * NetServerErrorChecker, and "xdg_auto_ip" on the IP lookup host. The application meta-data
 * SERVER_URL_KEY, when set, points both at one server instead.
 */
public class ApiHelper {
    public static final String SERVER_URL_KEY = "com.xd.intl.server_url";

    public static void initSkynet(Context context, final String clientId, final String channel) {
        HostManager.getInstance().init(true);
        String serverUrl = serverUrlSetting(context);
        // Retrofit base URLs must end in "/", so one is appended to the polled host and the IP
        // lookup base, e.g. base "host" becomes "host/". The meta-data value is used as is and
        // must carry its own trailing slash.
        String tdsUrl = serverUrl != null ? serverUrl : HostManager.getInstance().poll().baseUrl + "/";
        String ipUrl = serverUrl != null ? serverUrl : Constants.API.CHECK_IP_BASE_URL + "/";

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Added to every call, so a request that already names these parameters gets them
                // twice. The language is read per request, so a language change applies to later
                // requests.
                HttpUrl url = request.url().newBuilder()
                        .addQueryParameter(Constants.HTTP_COMMON_QUERIES.HEAD_CLIENT_ID, clientId)
                        .addQueryParameter(Constants.HTTP_COMMON_QUERIES.HEAD_CHANNEL, channel)
                        .addQueryParameter(Constants.HTTP_COMMON_QUERIES.HEAD_LANGUAGE, Res.INSTANCE.getLang())
                        .build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        }).build();

        Skynet.registerRetrofit(Constants.RETROFIT_NAME, retrofit(tdsUrl, client, new NetServerErrorChecker()));
        // No interceptor is passed, so the IP lookup answers are converted without a server error
        // check.
        Skynet.registerRetrofit(Constants.AUTO_RECOGNIZE_IP_ADDRESS_RETROFIT_NAME, retrofit(ipUrl, client, null));
    }

    private static Retrofit retrofit(String baseUrl, OkHttpClient client, RespInterceptor interceptor) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(new RespConverterFactory(interceptor))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static String serverUrlSetting(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing key both give null, which keeps the default
            // hosts.
            return info.metaData == null ? null : info.metaData.getString(SERVER_URL_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            // Logged and then treated like having no setting, so the default hosts are used.
            TDSLogger.e(e.getMessage());
            return null;
        }
    }
}
