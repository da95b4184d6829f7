/*
 * Retrofit interface whose single call POSTs a SessionIdRefreshRequest body and decodes a
 * SessionIdRefreshResponse. Seen from Java, it is a Kotlin suspend function taking a Continuation
 * and returning Object.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshRequest;
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshResponse;

import kotlin.coroutines.Continuation;

public interface SessionRefreshService {

    /**
     * Requests a new session id from the server.
     */
    @retrofit2.http.POST("/mobile/v3/refresh_session")
    Object refreshSession(
            @retrofit2.http.Body SessionIdRefreshRequest request,
            Continuation<? super SessionIdRefreshResponse> continuation
    );
}
