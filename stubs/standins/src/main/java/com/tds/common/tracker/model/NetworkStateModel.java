/* Stand-in for the TDS log tracker's network probe record. */
package com.tds.common.tracker.model;

public class NetworkStateModel {
    public int httpCode;
    public String sessionId;
    public long delay;
    public String host;

    public NetworkStateModel withHttpCode(int httpCode) {
        this.httpCode = httpCode;
        return this;
    }

    public NetworkStateModel withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public NetworkStateModel withDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public NetworkStateModel withHost(String host) {
        this.host = host;
        return this;
    }
}
