/*
 * Holds the current BootstrapStage as a StateFlow and offers stageScope, which takes a stage plus
 * a suspending CoroutineScope block and resumes with a value of type T.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
public interface StageStack {
    StateFlow<BootstrapStage> getStage();

    <T> Object stageScope(BootstrapStage bootstrapStage, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation);
}
