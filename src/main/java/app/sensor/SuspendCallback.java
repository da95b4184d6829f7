/*
 * Single suspend-style callback that takes no input and completes with Unit.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendCallback {
    Object call(Continuation<? super kotlin.Unit> cont);
}
