package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import com.talvario.mobilesdk.drivedetector.internal.event.Event;
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration;

import fc.r_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.c1_2;

public interface Bootstrapper {
    /**
     * Stage and state are exposed as separate flows and are observed independently.
     */
    c1_2 getStage();

    c1_2 getState();

    /**
     * Unlike the lifecycle methods below, this method does not suspend and takes no continuation.
     */
    void handleEvent(Event event);

    Object initialize(CmtDriveDetectorConfiguration cmtDriveDetectorConfiguration, Continuation<? super r_2> continuation);

    Object deinitialize(Continuation<? super r_2> continuation);

    Object run(Continuation<? super r_2> continuation);
}
