/*
 * Declares Kotlin suspend operations, seen from Java as methods that take a Continuation and
 * return Object, to save, delete, read and pop a cached PushMessageAnalyticsRequest.
 */
package com.talvario.drivewell.features.cmtmessaging.push.data.service.api;

import com.talvario.drivewell.features.cmtmessaging.push.data.model.PushMessageAnalyticsRequest;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface PushAnalyticsCacheService {
    Object saveCache(PushMessageAnalyticsRequest pushMessageAnalyticsRequest, Continuation<? super Unit> continuation);

    Object deleteCache(Continuation<? super Unit> continuation);

    Object getCache(Continuation<? super PushMessageAnalyticsRequest> continuation);

    Object popCache(Continuation<? super PushMessageAnalyticsRequest> continuation);
}
