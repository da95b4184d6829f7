package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EventProcessor {

    /**
     * This is a suspending call, so it returns Unit or COROUTINE_SUSPENDED.
     */
    Object process(RecordingConfiguration config, Continuation<? super Unit> $completion);

}
