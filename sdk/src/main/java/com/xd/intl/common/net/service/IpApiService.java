package com.xd.intl.common.net.service;

import com.taptap.reactor.Observable;
import com.taptap.skynet.retrofit2.http.GET;

/**
 * The IP region lookup ("xdg_auto_ip"); the answer is the region JSON as it is.
 */
public interface IpApiService {
    @GET("/")
    Observable<String> getAreaInformation();
}
