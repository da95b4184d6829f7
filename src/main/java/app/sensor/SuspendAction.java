/*
 * Runs one Kotlin suspend-style action that resumes with Unit.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object run(Continuation<? super kotlin.Unit> cont);
}
