package app.sensor;

import kotlin.coroutines.Continuation;

/**
 * A suspending step run once by the engine's launcher: the playback controller runs its queued
 * commands in it. run returns its result or the suspension marker.
 */
public interface SuspendStep {
    Object run(Continuation<? super Object> continuation);
}
