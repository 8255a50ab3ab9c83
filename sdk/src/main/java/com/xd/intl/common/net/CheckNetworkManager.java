/*
 * Runs a one-time connectivity probe against a fixed list of hosts and reports each outcome to the
 * tracker. checkNetwork builds one session id and calls doCheck once per host. doCheck subscribes
 * to checkServer on the io scheduler, and checkServer times a blocking GET to the connectivityTest
 * path. A success reports the HTTP code and round-trip milliseconds, and a failure reports code
 * 9999 with zero delay; both are sent as tracker type 2 events that share the session id. The
 * public checked flag makes later calls return early.
 */
package com.xd.intl.common.net;

import android.os.SystemClock;

import com.taptap.reactor.Observable;
import com.taptap.reactor.Subscriber;
import com.taptap.reactor.functions.Action1;
import com.taptap.reactor.schedulers.Scheduler;
import com.taptap.reactor.schedulers.Schedulers;
import com.taptap.skynet.okhttp3.HttpUrl;
import com.taptap.skynet.okhttp3.OkHttpClient;
import com.taptap.skynet.okhttp3.Request;
import com.taptap.skynet.okhttp3.Response;
import com.tds.common.tracker.TdsTrackerManager;
import com.tds.common.tracker.model.NetworkStateModel;
import com.xd.intl.common.entities.CheckNetworkResponse;
import com.xd.intl.common.utils.GUIDHelper;
import com.xd.intl.common.utils.TDSLogger;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

public class CheckNetworkManager {
    private OkHttpClient okHttpClient = null;
    private final Scheduler singleThreadScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    public boolean checked = false;

    public static CheckNetworkManager getInstance() {
        return Holder.INSTANCE;
    }

    static class Holder {
        static CheckNetworkManager INSTANCE = new CheckNetworkManager();
    }

    private OkHttpClient getApiClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    private Observable<CheckNetworkResponse> checkServer(final String host) {
        return Observable.create(new Observable.OnSubscribe<CheckNetworkResponse>() {
            @Override
            public void call(Subscriber<? super CheckNetworkResponse> subscriber) {
                HttpUrl httpUrl = HttpUrl.parse(host + "/network/v1/connectivityTest");
                Request request = new Request.Builder().url(httpUrl).build();
                // elapsedRealtime is monotonic, so the measured delay is unaffected by wall-clock
                // changes; it spans the whole execute call, e.g. a start of 1000 and an end of
                // 1180 give 180 ms.
                long startTime = SystemClock.elapsedRealtime();
                try {
                    Response response = getApiClient().newCall(request).execute();
                    long endTime = SystemClock.elapsedRealtime();
                    long delay = endTime - startTime;
                    // Only the status code is read afterwards, so the response is closed right
                    // away to release the connection.
                    response.close();
                    subscriber.onNext(new CheckNetworkResponse(response, delay));
                } catch (Exception e) {
                    // Network and I/O failures from execute go to the error callback in doCheck,
                    // which reports them as code 9999.
                    subscriber.onError(e);
                }
            }
        });
    }

    private void doCheck(final String sessionId, final String server) {
        checkServer(server).subscribeOn(Schedulers.io()).subscribe(new Action1<CheckNetworkResponse>() {
            @Override
            public void call(CheckNetworkResponse checkNetworkResponse) {

                final TdsTrackerManager.TrackerEvent event = new TdsTrackerManager.TrackerEvent().withNetworkStateModel(
                        new NetworkStateModel().withHttpCode(checkNetworkResponse.response.code())
                                .withSessionId(sessionId).withDelay(checkNetworkResponse.delay).withHost(server));

                TdsTrackerManager.getInstance().withTrackerType(2)
                        .withTrackerEvent(event).track();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // 9999 marks a probe that never got an HTTP response, so no delay is available and
                // 0 is sent.
                final TdsTrackerManager.TrackerEvent event = new TdsTrackerManager.TrackerEvent().withNetworkStateModel(
                        new NetworkStateModel().withHttpCode(9999).withSessionId(sessionId)
                                .withDelay(0L).withHost(server));

                TdsTrackerManager.getInstance().withTrackerType(2)
                        .withTrackerEvent(event).track();
            }
        });
    }

    public void checkNetwork() {
        if (checked) {
            return;
        }
        TDSLogger.i("Check Network");
        List<String> hosts = Arrays.asList("https://api.service.example","https://cdn.service.example","https://cdn.service.example");
        // The device id plus a random UUID gives one id shared by all probes of this run, so the
        // tracker can group them.
        String sessionId = GUIDHelper.INSTANCE.getUID() + UUID.randomUUID();
        for (final String host : hosts) {
            doCheck(sessionId, host);
        }
        // The flag is set once the probes are scheduled, not when they finish, since each doCheck
        // returns immediately.
        checked = true;
    }
}
