/*
 * Declares a bootstrap stage with three coroutine-style calls, initialize, run and deinitialize,
 * each taking a Continuation and returning Object so that a call may suspend before it completes.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.initwait;

import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface InitWaitStage {
    Object deinitialize(Continuation<? super Unit> continuation);

    Object initialize(CmtDriveDetectorConfiguration cmtDriveDetectorConfiguration, Continuation<? super Unit> continuation);

    Object run(CmtDriveDetectorConfiguration cmtDriveDetectorConfiguration, Continuation<? super Unit> continuation);
}
