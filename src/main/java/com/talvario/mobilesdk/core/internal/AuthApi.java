/*
 * Declares three authentication calls as Retrofit POST endpoints, each sending a request model as
 * the body. The trailing Continuation makes each a Kotlin suspend function, so the returned Object
 * is either the decoded result or the coroutine suspension marker.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep1Request;
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Request;
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Response;
import com.talvario.mobilesdk.core.internal.auth.service.model.RegisterRequest;
import com.talvario.mobilesdk.core.internal.auth.service.model.RegisterResponse;

import kotlin.coroutines.Continuation;

public interface AuthApi {

    /**
     * Step one resolves to Unit, so no response body is read into a model; step two and register
     * yield typed responses.
     */
    @retrofit2.http.POST("/mobile/v3/login_step1")
    Object loginStep1(@retrofit2.http.Body LoginStep1Request req, Continuation<? super kotlin.Unit> cont);

    @retrofit2.http.POST("/mobile/v3/login_step2")
    Object loginStep2(@retrofit2.http.Body LoginStep2Request req, Continuation<? super LoginStep2Response> cont);

    @retrofit2.http.POST("/mobile/v3/register")
    Object register(@retrofit2.http.Body RegisterRequest req, Continuation<? super RegisterResponse> cont);
}
