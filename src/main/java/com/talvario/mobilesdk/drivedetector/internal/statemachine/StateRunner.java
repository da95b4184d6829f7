/*
 * Exposes a flow of StateChange values and a suspending run method that completes with Unit.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
public interface StateRunner {
    Flow<StateChange> getState();
    Object run(Continuation<? super Unit> cont);
}
