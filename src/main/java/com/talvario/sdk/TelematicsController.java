/*
 * Defines a suspending run entry point plus start and stop commands for a telematics controller.
 */
package com.talvario.sdk;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface TelematicsController {
    Object run(Continuation<? super Unit> continuation);

    void start(TelematicsCommand.Start start);

    void stop(TelematicsCommand.Stop stop);
}
