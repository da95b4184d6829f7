/*
 * Defines the bootstrapper contract: a StateFlow holding the current BootstrapStage, a
 * non-suspending handleEvent for incoming events, and suspending initialize with a drive detector
 * configuration, deinitialize and run.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import com.talvario.mobilesdk.drivedetector.internal.event.Event;
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;
public interface Bootstrapper {
    StateFlow<BootstrapStage> getStage();


    void handleEvent(Event event);

    Object initialize(CmtDriveDetectorConfiguration cmtDriveDetectorConfiguration, Continuation<? super Unit> continuation);

    Object deinitialize(Continuation<? super Unit> continuation);

    Object run(Continuation<? super Unit> continuation);
}
