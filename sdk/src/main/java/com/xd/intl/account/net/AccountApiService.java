/*
 * Retrofit interface over the "tds" service. login posts the provider's type number and token as a
 * form. The user info and session token lookups are GETs that send the access token's kid in the
 * Authorization header. RespConverterFactory maps each body from the answer's "data".
 */
package com.xd.intl.account.net;

import com.taptap.reactor.Observable;
import com.taptap.skynet.retrofit2.http.Field;
import com.taptap.skynet.retrofit2.http.FormUrlEncoded;
import com.taptap.skynet.retrofit2.http.GET;
import com.taptap.skynet.retrofit2.http.Header;
import com.taptap.skynet.retrofit2.http.POST;
import com.xd.intl.account.entity.LoginResponse;
import com.xd.intl.account.entity.TapSessionToken;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.constants.Constants;

/**
 * The account requests to the SDK's server ("tds").
 */
public interface AccountApiService {
    @FormUrlEncoded
    @POST("api/login/v1/login")
    Observable<LoginResponse> login(@Field("type") int type, @Field("token") String token);

    @GET("api/account/v1/info")
    Observable<XDGUser> getUserInfo(
            @Header(Constants.HTTP_COMMON_HEADERS.HEAD_AUTHORIZATION) String authorization);

    @GET("api/login/v1/session_token")
    Observable<TapSessionToken> fetchSessionToken(
            @Header(Constants.HTTP_COMMON_HEADERS.HEAD_AUTHORIZATION) String authorization);
}
