package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.SyncAction;

import common.VoidResult;

import kotlin.coroutines.Continuation;

/**
 * Holds the current SyncAction, with a suspending setter, a reset and a state flow.
 */
public interface StateSource2 {

    SyncAction getState();

    Object setState(SyncAction state, Continuation<? super VoidResult> $completion);

    Object reset(Continuation<? super VoidResult> $completion);

    kotlinx.coroutines.flow.h_2 getStateFlow();

    boolean isActive();
}
