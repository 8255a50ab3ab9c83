package com.xd.intl.common.entities;

import com.taptap.skynet.okhttp3.Response;

/**
 * One connectivity probe: the host's answer and how long it took, in milliseconds.
 */
public class CheckNetworkResponse {
    public final Response response;
    public final long delay;

    public CheckNetworkResponse(Response response, long delay) {
        this.response = response;
        this.delay = delay;
    }
}
