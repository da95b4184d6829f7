package com.talvario.mobilesdk.drivedetector.util.tminternal.badnews;

import result.VoidResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

public interface BadNewsDelivery<BadNews> {

    public static interface GracePeriod {
        Object run(Continuation<? super VoidResult> continuation);
    }

    void clearBadNews(BadNews badNews);

    h_2 getBadNews();

    /**
     * In Kotlin terms this suspends: the Continuation receives the result, and the return value
     * may be the suspension marker.
     */
    Object addBadNews(BadNews badNews, Continuation<? super VoidResult> continuation);
}
