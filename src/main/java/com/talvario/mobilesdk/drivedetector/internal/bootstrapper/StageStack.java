package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.c1_2;

import pc.e_2;

/**
 * stageScope is generic in T and suspends; its result arrives through the continuation.
 */
public interface StageStack {
    c1_2 getStage();

    <T> Object stageScope(BootstrapStage bootstrapStage, e_2 block, Continuation<? super T> continuation);
}
