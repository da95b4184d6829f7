package app.sensor;

import common.VoidResult;

import kotlin.coroutines.Continuation;

public interface EventProcessor {

    /**
     * This is a suspending call, so it returns VoidResult or COROUTINE_SUSPENDED.
     */
    Object process(RecordingConfiguration config, Continuation<? super VoidResult> $completion);

}
