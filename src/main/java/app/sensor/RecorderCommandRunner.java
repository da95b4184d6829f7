/*
 * Runs one recorder command as a suspending call that completes with Unit.
 */
package app.sensor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface RecorderCommandRunner {
    Object execute(Continuation<? super Unit> continuation);
}
