/*
 * Contract for a set of pending items of a generic type. Adding suspends and clearing does not,
 * and getBadNews streams the current set as a Flow.
 */
package com.talvario.mobilesdk.drivedetector.util.tminternal.badnews;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
public interface BadNewsDelivery<BadNews> {

    public static interface GracePeriod {
        Object run(Continuation<? super Unit> continuation);
    }

    void clearBadNews(BadNews badNews);

    Flow<java.util.Set<BadNews>> getBadNews();

    Object addBadNews(BadNews badNews, Continuation<? super Unit> continuation);
}
