package com.talvario.sdk.internal.coordinate;

import fc.r_2;

import kotlin.coroutines.Continuation;

public interface RecordingCoordinator {
    /**
     * Both methods suspend and name the recording by RecordingType.
     */
    Object endRecordingRequest(RecordingType recordingType, Continuation<? super r_2> continuation);

    Object requestRecording(RecordingType recordingType, Continuation<? super r_2> continuation);
}
