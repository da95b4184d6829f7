package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
/**
 * Bootstrap stage that checks the battery level and exposes the outcome.
 */
public interface BatteryCheckStage {
    /**
     * Suspends through the supplied Continuation until the stage finishes.
     */
    Object run(Continuation<? super Unit> continuation);

    /**
     * True/false - tells whether the battery level is ok or not.
     */
    Flow<Boolean> getBatteryOk();
}
