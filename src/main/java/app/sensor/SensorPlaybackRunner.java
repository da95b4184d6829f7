/*
 * Runs sensor playback as a suspending call that completes with Unit.
 */
package app.sensor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SensorPlaybackRunner {
    Object run(Continuation<? super Unit> continuation);
}
