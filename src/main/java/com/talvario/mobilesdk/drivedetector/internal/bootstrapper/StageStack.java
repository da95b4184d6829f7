package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.functions.Function3;
/**
 * stageScope is generic in T and suspends; its result arrives through the continuation.
 */
public interface StageStack {
    StateFlow getStage();

    <T> Object stageScope(BootstrapStage bootstrapStage, Function3 block, Continuation<? super T> continuation);
}
