package com.talvario.mobilesdk.core.tminternal.session;

import kotlin.Unit;
import java.util.Map;

import kotlin.coroutines.Continuation;

public interface SessionActivator {
    /**
     * Suspend function seen from Java. It completes with a Unit through the continuation.
     */
    Object activateSession(String id, String key, long timestamp, Map<String, ?> map,
            Continuation<? super Unit> continuation);
}
