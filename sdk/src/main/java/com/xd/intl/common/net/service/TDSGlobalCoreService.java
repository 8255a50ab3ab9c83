/*
 * Declares the single GET of the SDK server's init config path, whose reply is typed as an
 * XDGServerConfig Observable.
 */
package com.xd.intl.common.net.service;

import com.taptap.reactor.Observable;
import com.taptap.skynet.retrofit2.http.GET;
import com.xd.intl.common.config.XDGServerConfig;

/**
 * The SDK's server ("tds").
 */
public interface TDSGlobalCoreService {
    @GET("api/init/v1/config")
    Observable<XDGServerConfig> fetchTDSCoreConfig();
}
