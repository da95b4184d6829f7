package com.talvario.sdk;

import fc.r_2;

import kotlin.coroutines.Continuation;

public interface TelematicsController {
    /**
     * Kotlin suspending entry point. The result returns through the continuation.
     */
    Object run(Continuation<? super r_2> continuation);

    void start(TelematicsCommand.Start start);

    void stop(TelematicsCommand.Stop stop);
}
