/*
 * Declares a coordinator that takes and ends run requests per RecordingType and exposes run, a
 * Kotlin suspend function that takes a Continuation and returns Object.
 */
package com.talvario.sdk.internal.coordinate.udd;

import com.talvario.sdk.internal.coordinate.RecordingType;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface UddCoordinator {
    void endUddRunRequest(RecordingType recordingType);

    void requestUddRun(RecordingType recordingType);

    Object run(Continuation<? super Unit> continuation);
}
