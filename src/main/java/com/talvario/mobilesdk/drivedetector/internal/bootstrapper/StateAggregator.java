/*
 * Defines report methods for battery status, initialization, missing permissions, missing location
 * providers and detecting-state changes, along with a DriveDetector.State StateFlow and a
 * suspending run.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;
public interface StateAggregator {
    StateFlow<DriveDetector.State> getState();

    /**
     * Takes a boxed Boolean, so null is a possible argument, unlike the primitive boolean of
     * reportInitialized.
     */
    void reportBatteryOk(Boolean batteryOk);

    void reportDetectingState(StateChange stateChange);

    void reportInitialized(boolean initialized);

    void reportMissingLocationProviders(List<String> missingLocationProviders);

    void reportMissingPermissions(List<String> missingPermissions);

    Object run(Continuation<? super Unit> continuation);
}
